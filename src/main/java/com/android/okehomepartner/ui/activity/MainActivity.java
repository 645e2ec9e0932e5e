/*
 * Hosts the three root tabs (home, message centre, mine) in fl_container, switched by a BottomBar.
 * A static relay handler forwards codes 1–3 to an instance handler that shows or hides the bar or
 * jumps to the message tab. A sticky QueremsgEvent clears the message tab's unread badge. A
 * broadcast receiver logs push-device details. The back key can be handed to a registered
 * FragmentBackListener while interception is on. Ordering in onCreate matters: the bar must exist
 * before EventBus registration and before the instance handler can run.
 */
package com.android.okehomepartner.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.base.BaseMainFragment;
import com.android.okehomepartner.event.QueremsgEvent;
import com.android.okehomepartner.event.TabSelectedEvent;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.index.IndexFragment;
import com.android.okehomepartner.ui.fragment.index.child.IndexPushMessageListFragment;
import com.android.okehomepartner.ui.fragment.mine.MineFragment;
import com.android.okehomepartner.ui.fragment.mine.child.MineHomeFragment;
import com.android.okehomepartner.ui.fragment.talk.IndexPushMessageTabListFragment;
import com.android.okehomepartner.ui.home.TempIndexFragment;
import com.android.okehomepartner.ui.view.BottomBar;
import com.android.okehomepartner.ui.view.BottomBarTab;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.UpdateAppUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.common.UmengMessageDeviceConfig;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements BaseMainFragment.OnBackToFirstListener {
    //屏幕管理
    public static Handler hideHomeBarHanlder;
    /**
     * Static entry point other classes can message without a reference to the activity. Codes 1
     * (show bar), 2 (hide bar) and 3 (select message tab) are forwarded unchanged to the instance
     * handler, and dropped while that handler is still null.
     */
    public static Handler HideHomeBarHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (hideHomeBarHanlder == null) {
                        return;
                    }
                    hideHomeBarHanlder.sendEmptyMessage(1);
                    break;
                case 2:
                    if (hideHomeBarHanlder == null) {
                        return;
                    }
                    hideHomeBarHanlder.sendEmptyMessage(2);
                    break;
                // 消息点击跳转标签拦截类型
                case 3:
                    if (hideHomeBarHanlder == null) {
                        return;
                    }
                    hideHomeBarHanlder.sendEmptyMessage(3);
                    break;
            }
        }
    };
    /**
     * Registered in onCreate for the UPDATE_STATUS action and unregistered in onDestroy; each
     * broadcast only triggers appInfo logging.
     */
    private MyReceiver myReceiver;
    private static final int REQ_MSG = 10;
    /**
     * shread保存
     */
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;

    /**
     * Indexed by FIRST, SECOND and THIRD, which must match the order the tabs are added in
     * initView, because tab positions index this array directly.
     */
    private SupportFragment[] mFragments = new SupportFragment[3];
    //底部加载
    private BottomBar mBottomBar;

    private PushAgent mPushAgent;
    // loading 转圈
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    //判断要不要关闭
    private MainActivity.FragmentBackListener backListener;
    // 拦截键盘事件
    private boolean isInterception = false;

    private int quere = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.okehomepartner.action.UPDATE_STATUS");
        registerReceiver(myReceiver, filter);


        mPushAgent = PushAgent.getInstance(this);
        // Reports the app start to the push SDK; the same agent later supplies the registration id
        // in appInfo.
        mPushAgent.onAppStart();
        // Only a fresh start loads the three roots into fl_container; on restore the array holds
        // the restored ones.
        if (savedInstanceState == null) {
            mFragments[FIRST] = IndexFragment.newInstance();
            mFragments[SECOND] = IndexPushMessageTabListFragment.newInstance();
            mFragments[THIRD] = MineFragment.newInstance();

            loadMultipleRootFragment(R.id.fl_container, FIRST,
                    mFragments[FIRST], mFragments[SECOND], mFragments[THIRD]);
        } else {
            mFragments[FIRST] = findFragment(IndexFragment.class);
            mFragments[SECOND] = findFragment(IndexPushMessageTabListFragment.class);
            mFragments[THIRD] = findFragment(MineFragment.class);
        }

        initView();
        // After initView: a sticky QueremsgEvent is delivered during register and needs mBottomBar.
        EventBus.getDefault().register(this);
        initData();
        addListener();

        // Replaced on every onCreate, so the static relay always reaches the newest activity's
        // bar. It is created after initView, so mBottomBar is already set when a message arrives.
        hideHomeBarHanlder = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        mBottomBar.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mBottomBar.setVisibility(View.GONE);
                        break;
                    // 消息点击跳转标签拦截类型
                    case 3:
                        mBottomBar.setCurrentItem(SECOND);
                        break;
                }
            }
        };

        UpdateAppUtils.updateApp(this);

    }

    // 消息控制
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(QueremsgEvent msg) {
        // The event's content is ignored: any QueremsgEvent, including a sticky one replayed
        // during register, resets the badge to 0.
        updateMsgCount(0);


    }


    // 消息控制实际方法
    public void updateMsgCount(int msgCount) {
        // SECOND is the "消息中心" tab, so the badge appears on the message tab only.
        mBottomBar.getItem(SECOND).setUnreadCount(msgCount);
    }

    private void initView() {
        mBottomBar = (BottomBar) findViewById(R.id.bottomBar);
        // The tab order here must match the mFragments indexes: home, message centre, mine.
        mBottomBar.addItem(new BottomBarTab(this, "首页"))
                .addItem(new BottomBarTab(this, "消息中心"))
                .addItem(new BottomBarTab(this, "我的"));


        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Hides the previous root and shows the selected one; all three stay loaded in
                // fl_container.
                showHideFragment(mFragments[position], mFragments[prePosition]);
            }

            @Override
            public void onTabUnselected(int position) {

            }


            @Override
            public void onTabReselected(int position) {
                final SupportFragment currentFragment = mFragments[position];
                // The depth of the tab's own child stack decides what a reselect does.
                int count = currentFragment.getChildFragmentManager().getBackStackEntryCount();

                if (position == FIRST && position == SECOND) {
                    showHideFragment(mFragments[position], mFragments[THIRD]);
                }
                if (position == THIRD && position == SECOND) {
                    showHideFragment(mFragments[position], mFragments[FIRST]);

                }

                // Deeper than its root child: pops back to that tab's root page. With false, that
                // root page itself is kept.
                if (count > 1) {
                    if (currentFragment instanceof IndexFragment) {
                        currentFragment.popToChild(TempIndexFragment.class, false);
                    } else if (currentFragment instanceof IndexPushMessageTabListFragment) {
                        currentFragment.popToChild(IndexPushMessageListFragment.class, false);
                    } else if (currentFragment instanceof MineFragment) {
                        currentFragment.popToChild(MineHomeFragment.class, false);
                    }

                    return;
                }

                // Already at the root child: broadcasts the tab position so the root page can
                // react to the repeat tap.
                if (count == 1) {
                    EventBus.getDefault().post(new TabSelectedEvent(position));
                }

            }
        });


    }

    private void initData() {
        mSharePreferanceUtils = new SharedPreferanceUtils(this);

        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    public void onBackToFirstFragment() {
        // Returns to the home tab and sends code 1 through the static relay so the bar is visible
        // again.
        mBottomBar.setCurrentItem(FIRST);
        HideHomeBarHanlder.sendEmptyMessage(1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
        // Removes every sticky event on the default bus, not only QueremsgEvent, so a later screen
        // will not replay them.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    private void addListener() {

    }

    /**
     * Inner class, so onReceive can call the activity's appInfo directly.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            appInfo();
        }
    }

    private void appInfo() {
        String pkgName = getApplicationContext().getPackageName();
        // Combines the push registration id, the SDK version string and the app version code and
        // name into one block; it is only logged.
        String info = String.format(
                "DeviceToken:%s\nSdkVersion:%s\nAppVersionCode:%s\nAppVersionName:%s",
                mPushAgent.getRegistrationId(), "4.2.0",
                UmengMessageDeviceConfig.getAppVersionCode(this),
                UmengMessageDeviceConfig.getAppVersionName(this));
        LogUtils.e("", "应用包名:" + pkgName + "\n" + info);
    }


    /**
     * Implemented by a fragment that wants the back key while interception is on; only the latest
     * listener set through setBackListener is kept.
     */
    public interface FragmentBackListener {
        void onBackForward();
    }


    public void setBackListener(FragmentBackListener backListener) {
        this.backListener = backListener;
    }


    @Override
    public boolean isInterception() {
        return isInterception;
    }


    @Override
    public void setInterception(boolean interception) {
        isInterception = interception;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // All three conditions must hold. Returning false without calling super means the default
        // back handling never starts, and the listener decides what back does.
        if (keyCode == KeyEvent.KEYCODE_BACK && isInterception() && this.backListener != null) {
            this.backListener.onBackForward();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
