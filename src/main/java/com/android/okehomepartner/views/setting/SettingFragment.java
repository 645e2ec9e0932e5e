/*
 * Settings screen offering back, an agreement page and logout. Logout runs in this order:
 * confirmation dialog, then the presenter, then ILoginModel, then onLoginOutSuccess or
 * onLoginOutFailure. On success it clears the in-memory user and stored profile keys, posts two
 * events on the default EventBus and closes itself. The token is read once in init and reused for
 * the request.
 */
package com.android.okehomepartner.views.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.ElvdouParterApplication;
import com.android.okehomepartner.event.LoginOutEvent;
import com.android.okehomepartner.event.TalkEvent;
import com.android.okehomepartner.manager.UserManager;
import com.android.okehomepartner.mvp.KFragment;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.web.WebFragment;
import com.android.okehomepartner.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingFragment extends KFragment<ISettingView, ISettingPresenter> implements ISettingView {


    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;

    /**
     * Captured in init, so a token that UserManager changes later is not seen by this fragment.
     */
    private String token;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public ISettingPresenter createPresenter() {
        return new ISettingPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void init(@Nullable View savedViewState, @Nullable Bundle savedInstanceState) {
        mTitle.setText("设置");
        // Read once when the view is set up; a later logout sends whatever token was current at
        // this moment.
        token = UserManager.getInstance().getToken();
    }

    @OnClick({R.id.back, R.id.service_profile, R.id.login_out})
    public void onViewClick(View view) {
        // Routes by view id. The three cases match the ids in the @OnClick list and the listeners
        // set in SettingFragment_ViewBinding.
        switch (view.getId()) {
            case R.id.back:
                removeFragment();
                break;
            case R.id.service_profile:
                // Opens the agreement page as a web fragment on top of this one.
                addFragment(WebFragment.newInstance("http://partner.example/temp/app/agreement.html"));
                break;
            case R.id.login_out:
                // Logout is not sent here. The request goes out only if the dialog's positive
                // button is pressed.
                showAlertMsgDialog("是否退出应用?", "OKE家合伙人", "确定", "取消");
                break;
        }
    }

    /**
     * Only the positive button starts the logout. The negative button's listener does nothing of
     * its own.
     */
    public void showAlertMsgDialog(String message, String title, String positiveText, String negativeText) {
        new AppPartnerAlertDialog(getActivity())
                .builder()
                .setTitle(title)
                .setMsg(message)
                .setPositiveButton(positiveText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //退出登录
                        mPresenter.loginOut(token);
                    }
                }).setNegativeButton(negativeText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    @Override
    public void onLoginOutSuccess() {
        // Clears the in-memory user first, then resets the stored keys. Events are posted after
        // that, and the screen closes last.
        UserManager.getInstance().saveUserData(null);
        // Each stored key is overwritten with an empty string, or 0 for sex, rather than removed.
        SPUtils.put(ElvdouParterApplication.getContext(), "token", "");
        SPUtils.put(ElvdouParterApplication.getContext(), "header", "");
        SPUtils.put(ElvdouParterApplication.getContext(), "sex", 0);
        SPUtils.put(ElvdouParterApplication.getContext(), "name", "");
        SPUtils.put(ElvdouParterApplication.getContext(), "mobile", "");
        // Posted after the stored data is reset, so subscribers that read user data on receipt
        // already see the cleared values.
        EventBus.getDefault().post(new LoginOutEvent(1));
        EventBus.getDefault().post(new TalkEvent(1));
        removeFragment();
    }

    @Override
    public void onLoginOutFailure(String msg) {
        // Shows the failure message as a short toast. The fragment stays open, so logout can be
        // tried again.
        showShortToast(msg);
    }

    @Override
    public void cancel() {

    }
}
