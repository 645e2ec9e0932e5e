/*
 * Declares login, which posts loginonAPI, code and invite fields with a sign header and returns
 * FormalUserInfo, and logout, which sends token, sign and t headers with no body.
 */
package com.android.okehomepartner.service;

import com.android.okehomepartner.entity.FormalUserInfo;
import com.rxy.netlib.http.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 登录
 */

public interface LoginService {
    @FormUrlEncoded
    @POST("/api2/Login/login.koala")
    Observable<ApiResponse<FormalUserInfo>> login(@Header("sign") String sign, @Field("loginonAPI") String loginion, @Field("code") String code, @Field("invite") String invite);

    @POST("/api2/Login/logout.koala")
    Observable<ApiResponse<Object>> loginOut(@Header("token") String token, @Header("sign") String sign, @Header("t") String t);
}
