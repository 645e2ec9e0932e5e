/*
 * Declares what the profession sign-up screen gives its presenter: getters for raw form values,
 * and callbacks for city lists, login, logout, code sending, application outcome and errors.
 */
package com.android.okehomepartner.views.apply.profession;

import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.SelectCityEnity;
import com.android.okehomepartner.mvp.IView;

import java.util.List;

public interface IProfessionView extends IView{
    String getPhone();

    String getCode();

    /**
     * The presenter treats "-1" from this getter and from getWork, getCity and getProvince as no
     * choice made.
     */
    String getSex();

    String getAge();

    //城市列表
    void onCityListSuccess(List<SelectCityEnity> enities);

    //提交报名需要的参数
    String getWork();

    String getName();

    String getCity();

    String getProvince();

    void onLoginSuccess(FormalUserInfo info);//登录成功

    void onLoginOutSuccess();

    void changeCodeState();//改变code点击状态


    void onSendCodeSuccess(String message);//获取验证码成功

    void onApplySuccess();//申请成功

    void onApplyFailure();//申请失败

    void onError(String message);

}
