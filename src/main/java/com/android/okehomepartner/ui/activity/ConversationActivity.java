/*
 * Hosts a RongIM conversation screen with a top bar, a dismissible announcement strip and a group
 * button. onCreate reads the title and target id from the launch Intent's data URI and decides
 * between a team discussion group and a project group. It stores the result in targetId and tag
 * for the group button, which opens GroupNumberActivity. It also registers itself as RongIM's
 * location provider and swaps the default input extension module for a fresh instance.
 */
package com.android.okehomepartner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

import java.util.List;

/**
 * 会话界面。
 */
public class ConversationActivity extends FragmentActivity implements View.OnClickListener, RongIM.LocationProvider {

    private LinearLayout lv_group;
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private ImageView topbar_textview_righttitle = null;
    private ImageView delete_img = null;
    private LinearLayout lin_top = null;

    private TextView announcement_top = null;
    private String targetId; //会话ID
    private int tag = -1;  ///1是团队讨论组 -1是项目群组
    private String queryParameter = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        mSharePreferanceUtils = new SharedPreferanceUtils(this);
        topbar_textview_leftitle = (TextView) this.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) this.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (ImageView) this.findViewById(R.id.topbar_textview_righttitle);
        delete_img = (ImageView) this.findViewById(R.id.delete_img);
        lin_top = (LinearLayout) this.findViewById(R.id.lin_top);
        announcement_top = (TextView) this.findViewById(R.id.announcement_top);
        lv_group = (LinearLayout) this.findViewById(R.id.lv_group);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_righttitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        delete_img.setOnClickListener(this);
        lin_top.setOnClickListener(this);
        lv_group.setOnClickListener(this);
        // Without a data URI, the title, the announcement text and targetId all stay unset, and
        // the group button does nothing.
        if (getIntent().getData() != null) {
            // 标题以"?team"结尾时为团队讨论组
            String title = getIntent().getData().getQueryParameter("title");
            // Titles that are empty or shorter than five characters skip both branches: the raw
            // title is shown and targetId stays null.
            if (!TextUtils.isEmpty(title) && title.length() >= 5) {
                // Takes the last five characters; for "abc?team" (length 8) that is indices 3 to
                // 8, which gives "?team".
                String substring = title.substring(title.length() - 5, title.length());
                if (substring.equals("?team")) {//是团队讨论组
                    tag = 1;
                    // Cuts at the first '?', so "abc?team" becomes "abc" and "a?b?team" becomes
                    // "a".
                    title = title.substring(0, title.indexOf("?"));
                    // The team group's id comes from shared preferences, not from the URI.
                    targetId = String.valueOf(mSharePreferanceUtils.getTeamRrongyun());
                } else {//项目的群组
                    // Project groups take their id from the targetId query parameter, and their
                    // title gets a fixed prefix.
                    targetId = getIntent().getData().getQueryParameter("targetId");
                    title = "项目" + getIntent().getData().getQueryParameter("title");
                }
            }
            topbar_textview_title.setText(title);
            announcement_top.setText(R.string.group_announcement);
        }
        /**
         * 设置位置信息提供者
         */
        RongIM.setLocationProvider(this);
        setInputProvider();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            ////点击x关闭
            case R.id.delete_img:
                lin_top.setVisibility(View.GONE);
                break;
            ///点击群组公告
            case R.id.lin_top:
                // The rules text is built into the code here and shown in a dialog, separate from
                // the announcement_top label set in onCreate.
                showAlertMsgDialog("1.不得散发不利于国家稳定的所有言论及图片，不得发布黄色淫秽、恐怖的图片\n" +
                                "2.不得恶意诋毁群里的任何一人,互相尊重，对自己的言论和行为负责\n" +
                                "3.严禁刷屏（连续发相同、相似的或者无意义内容3次以上视为刷屏）\n" +
                                "4.严禁发布广告"
                        , "OKE家", "确定");
                break;
            ///点击群组
            case R.id.lv_group:
                // Stops the member screen from opening without a group id, which happens when the
                // URI had no usable title.
                if (TextUtils.isEmpty(targetId)) {
                    return;
                }
                // tag travels with targetId so that the next screen receives the same group kind
                // decided in onCreate.
                startActivity(new Intent(this, GroupNumberActivity.class).putExtra("targetId", targetId).putExtra("tag", tag));
                break;
            case R.id.topbar_textview_leftitle:
                finish();
                break;
        }
    }

    @Override
    public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {

    }

    /**
     * 重新注册默认扩展模块
     */
    private void setInputProvider() {
        // Finds the first DefaultExtensionModule; if the list is null or holds none, nothing
        // changes.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                // Only the first default module found is swapped; any later ones stay registered.
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
            }
        }
    }

    public void showAlertMsgDialog(String msg, String title, String btnText) {
        new AppPartnerAlertDialog(ConversationActivity.this).builder().setTitle(title).setMsg(msg).setPositiveButton(btnText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }
}
