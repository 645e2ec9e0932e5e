/*
 * Contract the presenter depends on: getters it reads form input from on each action, and
 * callbacks it calls with results or error messages.
 */
package com.android.okehomepartner.views.apply.manager;

import com.android.okehomepartner.entity.CityList;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.mvp.IView;

import java.util.List;

public interface ICityManagerView extends IView {
    /**
     * Read on every presenter action, so these should return the current input; null and empty
     * count as missing.
     */
    String getPhone();
    String getCode();

    String getCompany();
    String getProvince();
    String getProvinceName();
    String getConutyName();
    String getConuty();
    String getAddress();
    String getPerson();
    String getContact();
    String getTel();
    String getArea();
    String getTime();

    void changeCodeState();

    void onSendCodeSuccess(String response);

    void onLoginSuccess(FormalUserInfo formalUserInfo);

    void onLoginOutSuccess();

    /**
     * Receives both local validation prompts and error messages from the models.
     */
    void onError(String msg);

    void onApplySuccess();

    void onApplyFailure(String errorMsg);

    void onCityListSuccess(List<CityList> cityLists );
}
