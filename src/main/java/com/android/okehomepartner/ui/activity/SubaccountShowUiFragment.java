/*
 * An activity that shows one of two fragments in the projectinfo_layout container, picked by an
 * integer "tag" extra. Tag 1 loads SubaccountShowUiActivity and tag 2 loads
 * ResponseCenterUiActivity, and each gets the FormalUserInfo extra. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy; a logout event with tag 1 finishes it and
 * opens MainActivity. Exiting the app with the back key takes two presses within 2000 ms.
 */
package com.android.okehomepartner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.event.LoginOutEvent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 我的子账户的相关操作的实现类
 */
public class SubaccountShowUiFragment extends BaseActivity {
    /**
     * Extra key for the user info, written by creatIntent and read by onCreate and onNewIntent;
     * the "tag" key is a repeated literal and must match in all three places.
     */
    private static String USERINFO = "userInfo";
    FormalUserInfo userInfo = null;
    private int tag = -1;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private long exitTime = 0;

    /**
     * Packs the user info and the tag into an intent aimed at this activity; callers should build
     * their intents here so the extra keys line up with the readers below.
     */
    public static Intent creatIntent(Context context, FormalUserInfo userInfo, int tag) {
        Intent intent = new Intent(context, SubaccountShowUiFragment.class);
        intent.putExtra(USERINFO, userInfo);
        intent.putExtra("tag", tag);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_subaccountshow_fragment);
        EventBus.getDefault().register(this);
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // Expects the intent to carry extras; if getExtras() returned null, this line would throw.
        userInfo = (FormalUserInfo) getIntent().getExtras().getSerializable(USERINFO);
        tag = getIntent().getExtras().getInt("tag");

        // Any tag other than 1 or 2 loads no fragment, so the container stays empty.
        if (tag == 1) {
            loadRootFragment(R.id.projectinfo_layout, SubaccountShowUiActivity.newInstance(userInfo));
        } else if (tag == 2) {
            loadRootFragment(R.id.projectinfo_layout, ResponseCenterUiActivity.newInstance(userInfo));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets its data here instead of from onCreate, so the fields are
        // overwritten from the new intent before a fragment is loaded.
        userInfo = (FormalUserInfo) intent.getExtras().getSerializable(USERINFO);
        tag = intent.getExtras().getInt("tag");
        // Tag 1 goes through loadMultipleRootFragment with index 0 on this path, while onCreate
        // uses loadRootFragment for the same tag.
        if (tag == 1) {
            loadMultipleRootFragment(R.id.projectinfo_layout, 0, SubaccountShowUiActivity.newInstance(userInfo));
        } else if (tag == 2) {
            loadRootFragment(R.id.projectinfo_layout, ResponseCenterUiActivity.newInstance(userInfo));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    //退出登陆回到首页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent loginOutEvent) {
        // Only logout events whose tag is 1 act here; other tags are ignored. This activity
        // finishes before MainActivity is started.
        if (loginOutEvent.getTag() == 1) {
            SubaccountShowUiFragment.this.finish();
            Intent intent = new Intent(SubaccountShowUiFragment.this, MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of zero ignores the auto-repeat events sent while the key is held down,
        // so holding back does not count as a second press.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Example: exitTime starts at 0, so a press at 10000 ms gives a gap over 2000, shows
            // the toast and records 10000. A second press at 11500 ms gives 1500, which finishes
            // and exits the process; a press at 12500 ms would restart the toast cycle instead.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showShortToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default back handling does not run in
            // either branch.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
