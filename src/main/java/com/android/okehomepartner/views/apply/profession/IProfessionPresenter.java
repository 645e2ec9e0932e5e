/*
 * Drives a sign-up screen through five remote calls: loading the city list, sending a verification
 * code, logging in with phone and code, logging out, and submitting the application. Each public
 * method reads input from the attached view, checks network availability and field rules, then
 * hands an IModelImpl callback to one model. The callback's result methods call back into the
 * view, so getView() must still return the view when the model answers. Failed checks and most
 * request failures go to the view's onError, while a failed submit goes to onApplyFailure instead.
 */
package com.android.okehomepartner.views.apply.profession;

import android.text.TextUtils;

import com.android.okehomepartner.entity.ApplyResponse;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.SelectCityEnity;
import com.android.okehomepartner.model.ICityModel;
import com.android.okehomepartner.model.ICodeModel;
import com.android.okehomepartner.mvp.IModelImpl;
import com.android.okehomepartner.mvp.IPresenter;
import com.android.okehomepartner.ui.login.ILoginModel;
import com.android.okehomepartner.utils.NetWorkUtils;
import com.android.okehomepartner.utils.ParamMatchUtils;
import com.rxy.netlib.http.ApiResponse;

import java.util.List;

public class IProfessionPresenter extends IPresenter<IProfessionView> {
    private ICodeModel mCodeModel;//验证码model层对象
    private ILoginModel mILoginModel;//登录model层对象
    private ICityModel mICityModel;//查询城市列表model层对象
    private IProfessionModel mProfessionModel;//提交报名model层对象

    /**
     * Each model is created here rather than passed in, so every presenter instance owns its own
     * set.
     */
    public IProfessionPresenter() {
        mCodeModel = new ICodeModel();
        mILoginModel = new ILoginModel();
        mICityModel = new ICityModel();
        mProfessionModel = new IProfessionModel();
    }

    //城市列表
    public void cityList() {
        // Returns before any model call when offline, so the view gets only the fixed error
        // message and no callback is registered.
        if (!NetWorkUtils.isNetworkAvailable()) {
            getView().onError("\u7f51\u7edc\u4fe1\u53f7\u5f31,\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        }
        mICityModel.cityList(new IModelImpl<ApiResponse<List<SelectCityEnity>>, List<SelectCityEnity>>() {
            // The no-argument onSuccess does nothing here; only the typed overload forwards the
            // list to the view.
            @Override
            protected void onSuccess() {

            }

            @Override
            protected void onSuccess(List<SelectCityEnity> selectCityEnities) {
                getView().onCityListSuccess(selectCityEnities);
            }

            @Override
            protected void onFailure(String err, String message) {
                getView().onError(message);
            }
        });

    }

    //获取验证码
    public void code() {
        if (!NetWorkUtils.isNetworkAvailable()) {
            getView().onError("\u7f51\u7edc\u4fe1\u53f7\u5f31,\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        }
        String phone = getView().getPhone();
        if (!check(phone)) {
            return;
        }
        // The code control changes state before the request goes out, and nothing in this
        // presenter restores it if sendCode fails.
        getView().changeCodeState();
        mCodeModel.sendCode(phone, new IModelImpl<ApiResponse<String>, String>() {
            @Override
            protected void onSuccess() {

            }

            @Override
            protected void onSuccess(String s) {
                // The string the model returns is ignored; the view receives a fixed message
                // instead.
                getView().onSendCodeSuccess("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001");
            }

            @Override
            protected void onFailure(String err, String message) {
                getView().onError(message);
            }
        });
    }

    //登录
    public void login() {
        String phone = getView().getPhone();
        String code = getView().getCode();
        if (!NetWorkUtils.isNetworkAvailable()) {
            getView().onError("\u7f51\u7edc\u4fe1\u53f7\u5f31,\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        }
        if (!check(phone, code)) {
            return;
        }
        // An empty string is passed as the third argument to login.
        mILoginModel.login(phone, code, "", new IModelImpl<ApiResponse<FormalUserInfo>, FormalUserInfo>() {
            @Override
            protected void onSuccess() {

            }

            @Override
            protected void onSuccess(FormalUserInfo formalUserInfo) {
                getView().onLoginSuccess(formalUserInfo);
            }

            @Override
            protected void onFailure(String err, String message) {
                getView().onError(message);
            }
        });
    }

    /**
     * There is no network check here. Success goes to onLoginOutSuccess; failure goes to onError.
     */
    public void loginOut(String token) {
        mILoginModel.loginOut(token, new IModelImpl<ApiResponse<Object>, Object>() {
            // Both onSuccess overloads report success, so the view is told whichever one the model
            // invokes.
            @Override
            protected void onSuccess() {
                getView().onLoginOutSuccess();
            }

            @Override
            protected void onSuccess(Object object) {
                getView().onLoginOutSuccess();
            }

            @Override
            protected void onFailure(String err, String message) {
                getView().onError(message);
            }
        });
    }

    //提交报名
    public void submit(String token) {
        if (!NetWorkUtils.isNetworkAvailable()) {
            getView().onError("\u7f51\u7edc\u4fe1\u53f7\u5f31,\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        }
        // All six fields are read before validation; check calls equals on work, city, province
        // and sex, so a null from any of these getters throws rather than showing an error.
        String work = getView().getWork();
        String name = getView().getName();
        String city = getView().getCity();
        String province = getView().getProvince();
        String sex = getView().getSex();
        String age = getView().getAge();
        if (!check(work, name, city, province, sex, age)) {
            return;
        }
        mProfessionModel.submit(token, work, name, city, province, sex, age, new IModelImpl<ApiResponse<ApplyResponse>,
                ApplyResponse>() {
            @Override
            protected void onSuccess() {

            }

            @Override
            protected void onSuccess(ApplyResponse response) {
                // The ApplyResponse body is not used; only the fact of success reaches the view.
                getView().onApplySuccess();
            }

            @Override
            protected void onFailure(String err, String message) {
                // The error text is dropped here, unlike the other methods, so the view learns
                // only that the application failed.
                getView().onApplyFailure();
            }
        });
    }

    @Override
    protected void cancel() {

    }

    /**
     * "-1" marks an unselected choice, and rules run in order, stopping at the first failure.
     * Example: work "3", city "-1", name "" gives the city message and false, and the empty name
     * is never reported.
     */
    public boolean check(String work, String name, String city, String province, String sex, String age) {
        if (work.equals("-1")) {
            getView().onError("\u8bf7\u9009\u62e9\u60a8\u7684\u5de5\u79cd");
            return false;
        }
        if (city.equals("-1") || province.equals("-1")) {
            getView().onError("\u8bf7\u9009\u62e9\u6240\u5728\u57ce\u5e02");
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            getView().onError("\u8bf7\u586b\u5199\u59d3\u540d/\u6635\u79f0");
            return false;
        }
        if (sex.equals("-1")) {
            getView().onError("\u8bf7\u9009\u62e9\u6027\u522b");
            return false;
        }
        if (TextUtils.isEmpty(age)) {
            getView().onError("\u8bf7\u586b\u5199\u60a8\u7684\u5e74\u9f84");
            return false;
        }
        return true;
    }

    /**
     * 检查手机号
     *
     * @return 手机号是否可用
     */
    private boolean check(String phone) {
        //数据源验证
        if (TextUtils.isEmpty(phone)) {
            getView().onError("\u8bf7\u586b\u5199\u624b\u673a\u53f7");
            return false;
        }
        // Empty input is caught first, so the format check only sees non-empty strings.
        if (!ParamMatchUtils.isPhoneAvailable(phone)) {
            getView().onError("\u8bf7\u586b\u5199\u6b63\u786e\u7684\u624b\u673a\u53f7");
            return false;
        }
        return true;
    }

    /**
     * Applies the same phone rules as check(String), then requires a non-empty code that passes
     * isCodeAvailable, reporting only the first rule that fails.
     */
    private boolean check(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            getView().onError("\u8bf7\u586b\u5199\u624b\u673a\u53f7");
            return false;
        }
        if (!ParamMatchUtils.isPhoneAvailable(phone)) {
            getView().onError("\u8bf7\u586b\u5199\u6b63\u786e\u7684\u624b\u673a\u53f7");
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            getView().onError("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
            return false;
        }
        if (!ParamMatchUtils.isCodeAvailable(code)) {
            getView().onError("\u9a8c\u8bc1\u7801\u683c\u5f0f\u4e0d\u6b63\u786e");
            return false;
        }
        return true;
    }
}
