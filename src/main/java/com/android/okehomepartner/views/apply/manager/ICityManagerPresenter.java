/*
 * Mediates between an ICityManagerView and four models: it loads the city list, sends a
 * verification code, logs in with phone and code, logs out with a token and submits an application
 * form. Every action except loginOut first checks network availability and reports through onError
 * when offline. Inputs come from the view's getters and pass through a check overload, which
 * reports the first problem through onError and returns false. Valid input then goes to a model
 * whose callback pushes the result or error message back to the view.
 */
package com.android.okehomepartner.views.apply.manager;

import android.text.TextUtils;

import com.android.okehomepartner.entity.ApplyResponse;
import com.android.okehomepartner.entity.CityList;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.model.ICityModel;
import com.android.okehomepartner.model.ICodeModel;
import com.android.okehomepartner.mvp.IModelImpl;
import com.android.okehomepartner.mvp.IPresenter;
import com.android.okehomepartner.ui.login.ILoginModel;
import com.android.okehomepartner.utils.NetWorkUtils;
import com.android.okehomepartner.utils.ParamMatchUtils;
import com.rxy.netlib.http.ApiResponse;

import java.util.List;

public class ICityManagerPresenter extends IPresenter<ICityManagerView> {
/**
 * Each presenter creates its own model instances; they are its only state.
 */
private ICodeModel mCodeModel = new ICodeModel();
private ICityManagerModel mCityManagerModel = new ICityManagerModel();
private ICityModel mICityModel = new ICityModel();
    private ILoginModel mILoginModel = new ILoginModel();

@Override
  protected void cancel() {

  }

    public void getCityList(){
        // Returning here means no model call is made while offline, and the view sees only the
        // error text.
        if (!NetWorkUtils.isNetworkAvailable()) {
            getView().onError("网络信号弱,请稍后重试");
            return;
        }
        // The one-argument onSuccess hands the city list to the view; the empty no-argument
        // overload means that outcome reaches the view not at all.
        mICityModel.getCityList(new IModelImpl<ApiResponse<List<CityList>>, List<CityList>>() {
            @Override
            protected void onSuccess(List<CityList> cityLists) {
                getView().onCityListSuccess(cityLists);
            }

            @Override
            protected void onSuccess() {

            }

            @Override
            protected void onFailure(String errorCode, String errorMsg) {
                getView().onError(errorMsg);
            }
        });
    }

  public void code() {
    if (!NetWorkUtils.isNetworkAvailable()) {
      getView().onError("网络信号弱,请稍后重试");
      return;
    }
    // The phone is validated before any change to the view, so an invalid number leaves the code
    // control untouched.
    String phone = getView().getPhone();
    if (!check(phone)) return;
    // Runs before the request completes, so the view has already changed state even if sending
    // later fails and onError is called.
    getView().changeCodeState();
    mCodeModel.sendCode(phone, new IModelImpl<ApiResponse<String>, String>() {
      @Override protected void onSuccess(String msg) {
        // The view receives a fixed confirmation text, not the msg returned by the model.
        getView().onSendCodeSuccess("验证码已发送");
      }

      @Override protected void onSuccess() {

      }

      @Override protected void onFailure(String errorCode, String errorMsg) {
        getView().onError(errorMsg);
      }
    });
  }

  public void login() {
      String phone = getView().getPhone();
      String code = getView().getCode();
      if (!NetWorkUtils.isNetworkAvailable()) {
          getView().onError("网络信号弱,请稍后重试");
          return;
      }
      // The two-argument check validates the phone first and only then the code.
      if (!check(phone, code)) return;
      mILoginModel.login(phone, code, "", new IModelImpl<ApiResponse<FormalUserInfo>, FormalUserInfo>() {
          @Override protected void onSuccess(FormalUserInfo userData) {
              getView().onLoginSuccess(userData);
          }

          @Override protected void onSuccess() {

          }

          @Override protected void onFailure(String errorCode, String errorMsg) {
              getView().onError(errorMsg);
          }
      });
  }

    /**
     * No network check or input validation precedes this call; the token goes to the model as
     * given.
     */
    public void loginOut(String token) {
        mILoginModel.loginOut(token, new IModelImpl<ApiResponse<Object>, Object>() {
            // A success reaches the view through onLoginOutSuccess, a failure through onError.
            @Override protected void onSuccess(Object userData) {
                getView().onLoginOutSuccess();
            }

            @Override protected void onSuccess() {
                getView().onLoginOutSuccess();
            }

            @Override protected void onFailure(String errorCode, String errorMsg) {
                getView().onError(errorMsg);
            }
        });
    }

    public void submit(String token) {
        if (!NetWorkUtils.isNetworkAvailable()) {
            getView().onError("网络信号弱,请稍后重试");
            return;
        }
        // All eleven form values are read from the view before any of them is validated.
        String company = getView().getCompany();
        String province = getView().getProvince();
        String provinceName = getView().getProvinceName();
        String conutyName = getView().getConutyName();
        String conuty = getView().getConuty();
        String address = getView().getAddress();
        String person = getView().getPerson();
        String contact = getView().getContact();
        String tel = getView().getTel();
        String area = getView().getArea();
        String time = getView().getTime();
        // check has already shown the message for the first missing value, so there is nothing
        // more to report.
        if (!check(company,province,provinceName,conutyName,conuty,address,person,contact,tel,area,time)) {
            return;
        }
        mCityManagerModel.submit(token, company, province,provinceName,conutyName,conuty, address,person,contact,tel,area,time,
                new IModelImpl<ApiResponse<ApplyResponse>, ApplyResponse>() {
            @Override
            protected void onSuccess(ApplyResponse name) {
                // The ApplyResponse payload is not passed on; the view only learns that the
                // submission succeeded.
                getView().onApplySuccess();
            }

            @Override
            protected void onSuccess() {
            }

            @Override
            protected void onFailure(String errorCode, String errorMsg) {
                // Submit failures go to onApplyFailure rather than onError, so the view can handle
                // them apart from validation prompts.
                getView().onApplyFailure(errorMsg);
            }
        });
    }

    /**
     * Tests company, provinceName, address, person, contact, tel, area and time in that order,
     * treating null and empty alike, and reports only the first empty one. For example, with
     * company filled and both provinceName and address empty, only the region prompt is shown. The
     * province, conuty and conutyName arguments take part in no test.
     */
    public boolean check(String company, String province, String provinceName,
                         String conutyName, String conuty, String address, String person,
                         String contact, String tel, String area, String time) {
        if (TextUtils.isEmpty(company)) {
            getView().onError("请填写公司名称");
            return false;
        }
        if (TextUtils.isEmpty(provinceName)) {
            getView().onError("请选择地区");
            return false;
        }
        if (TextUtils.isEmpty(address)) {
            getView().onError("请填写公司地址");
            return false;
        }
        if (TextUtils.isEmpty(person)) {
            getView().onError("请填写公司法人");
            return false;
        }
        if (TextUtils.isEmpty(contact)) {
            getView().onError("请填写联系人");
            return false;
        }
        if (TextUtils.isEmpty(tel)) {
            getView().onError("请填写联系电话");
            return false;
        }
        if (TextUtils.isEmpty(area)) {
            getView().onError("请填写公司占地面积");
            return false;
        }
        if (TextUtils.isEmpty(time)) {
            getView().onError("请填写公司创建时间");
            return false;
        }

        return true;
    }

  //检查手机号码是否正确
  private boolean check(String phone) {
    // Emptiness is tested first, so isPhoneAvailable only ever sees a non-empty number.
    if (TextUtils.isEmpty(phone)) {
      getView().onError("请填写手机号");
      return false;
    }

    if (!ParamMatchUtils.isPhoneAvailable(phone)) {
      getView().onError("请填写正确的手机号");
      return false;
    }
    return true;
  }

  // 检查电话和验证是否规范
  private boolean check(String phone, String code) {
    // Same two phone tests as the one-argument overload, followed by the code tests; the first
    // failure is the only message shown.
    if (TextUtils.isEmpty(phone)) {
      getView().onError("请填写手机号");
      return false;
    }

    if (!ParamMatchUtils.isPhoneAvailable(phone)) {
      getView().onError("请填写正确的手机号");
      return false;
    }

    if (TextUtils.isEmpty(code)) {
      getView().onError("请输入验证码");
      return false;
    }

    // The code's format is tested only after it is known to be non-empty.
    if (!ParamMatchUtils.isCodeAvailable(code)) {
      getView().onError("验证码格式不正确");
      return false;
    }

    return true;
  }
}
