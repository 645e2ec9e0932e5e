/*
 * Builds the craftsman application request. Form values are put into the map from
 * Requests.common(), and the map is signed. The same values go to ApplyService.submitProfession
 * with the map's "t" entry, the token and the signature. cancel drops the call kept in mRunning.
 */
package com.android.okehomepartner.views.apply.profession;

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
 * Sends the craftsman (partnership 4) application: work type, name, sex, province, city and
 * working years (the form's age field).
 */
public class IProfessionModel implements IModel {
    static final String PARTNERSHIP_CRAFTSMAN = "4";
    private final CompositeDisposable mRunning = new CompositeDisposable();

    public void submit(String token, String work, String name, String city, String province, String sex,
                       String age, IModelImpl<ApiResponse<ApplyResponse>, ApplyResponse> callback) {
        // Every put must come before Requests.sign(params), which reads this map.
        HashMap<String, String> params = Requests.common();
        params.put("workType", work);
        params.put("name", name);
        params.put("sex", sex);
        params.put("province", province);
        params.put("city", city);
        params.put("workingYears", age);
        params.put("partnership", PARTNERSHIP_CRAFTSMAN);
        // submitProfession takes sex before province and city, an order unlike this method's own
        // parameters (city, province, sex), so the arguments must stay aligned with the service.
        Requests.run(RetrofitUtils.getInstance().create(ApplyService.class)
                .submitProfession(params.get("t"), token, Requests.sign(params), work, name, sex, province, city,
                        age, PARTNERSHIP_CRAFTSMAN),
                callback, mRunning);
    }

    @Override
    public void cancel() {
        // clear disposes the held calls and keeps mRunning usable for another submit.
        mRunning.clear();
    }
}
