/*
 * Fetches user details as FormalUserInfo from the same path as IndexService.userInfo, sending only
 * the sign header.
 */
package com.android.okehomepartner.service;

import com.android.okehomepartner.entity.FormalUserInfo;
import com.rxy.netlib.http.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 用户详情
 */

public interface UserDetailService {
    @POST("/api2/User/detail.koala")
    Observable<ApiResponse<FormalUserInfo>> userDetail(@Header("sign") String sign);
}
