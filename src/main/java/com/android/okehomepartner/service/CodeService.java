/*
 * Requests a verification code for a mobile number, posted as a form field with only a sign header
 * and a plain String result.
 */
package com.android.okehomepartner.service;

import com.rxy.netlib.http.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 验证码的接口
 */

public interface CodeService {
    @FormUrlEncoded
    @POST("/api2/VerifyCode/code.koala")
    Observable<ApiResponse<String>> sendCode(@Header("sign") String sign, @Field("mobile") String mobile);
}
