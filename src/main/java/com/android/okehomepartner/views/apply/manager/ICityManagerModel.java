/*
 * Builds the city operator application request. The form values go into a common parameter map,
 * which is signed. The same values are then sent through ApplyService.submit together with the
 * token and the signature. The running call is kept in mRunning so that cancel can drop it.
 */
package com.android.okehomepartner.views.apply.manager;

import com.android.okehomepartner.entity.ApplyResponse;
import com.android.okehomepartner.model.Requests;
import com.android.okehomepartner.mvp.IModel;
import com.android.okehomepartner.mvp.IModelImpl;
import com.android.okehomepartner.service.ApplyService;
import com.rxy.netlib.http.ApiResponse;
import com.rxy.netlib.http.RetrofitUtils;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Sends the city operator (partnership 5) company application.
 */
public class ICityManagerModel implements IModel {
    /**
     * Used for both the signed map and the request argument, so the two cannot differ.
     */
    static final String PARTNERSHIP_CITY_OPERATOR = "5";
    private final CompositeDisposable mRunning = new CompositeDisposable();

    public void submit(String token, String company, String province, String provinceName, String conutyName,
                       String conuty, String address, String person, String contact, String tel, String area,
                       String time, IModelImpl<ApiResponse<ApplyResponse>, ApplyResponse> callback) {
        // The "t" passed to submit below is read back from this map, and every form value must be
        // put before Requests.sign receives it.
        HashMap<String, String> params = Requests.common();
        params.put("companyName", company);
        params.put("province", province);
        params.put("provinceName", provinceName);
        // Keys are spelled as they stand (conuty, aera); renaming one changes what Requests.sign
        // receives.
        params.put("conutyName", conutyName);
        params.put("conuty", conuty);
        params.put("address", address);
        params.put("legalPerson", person);
        params.put("companyContacts", contact);
        params.put("mobile", tel);
        params.put("aera", area);
        params.put("companyCreateTime", time);
        params.put("partnership", PARTNERSHIP_CITY_OPERATOR);
        // Arguments follow ApplyService.submit's parameter order: t, token, sign, then the form
        // values and partnership; swapping two String arguments still compiles but sends the wrong
        // fields.
        Requests.run(RetrofitUtils.getInstance().create(ApplyService.class)
                .submit(params.get("t"), token, Requests.sign(params), company, province, provinceName, conutyName,
                        conuty, address, person, contact, tel, area, time, PARTNERSHIP_CITY_OPERATOR),
                callback, mRunning);
    }

    @Override
    public void cancel() {
        // clear disposes whatever mRunning holds and, unlike dispose, leaves it usable for a later
        // submit.
        mRunning.clear();
    }
}
