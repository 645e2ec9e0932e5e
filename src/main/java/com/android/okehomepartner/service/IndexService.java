/*
 * Declares the home screen's Retrofit calls: the banner list chosen by a mark form field, and the
 * current user's details. Both carry sign and token headers; userInfo adds the t header.
 */
package com.android.okehomepartner.service;

import com.android.okehomepartner.entity.BannerResponse;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.rxy.netlib.http.ApiResponse;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Home
 */

public interface IndexService {
    /**
     * The result is a list of the nested BannerResponse.BannerItem type, not BannerResponse
     * itself.
     */
    @FormUrlEncoded
    @POST("/api2/banner/list.koala")
    Observable<ApiResponse<ArrayList<BannerResponse.BannerItem>>> banner(@Header("sign") String sign,
                                                                         @Header("token") String token,
                                                                         @Field("mark") String mark);

    //个人信息
    @POST("/api2/User/detail.koala")
    Observable<ApiResponse<FormalUserInfo>> userInfo(@Header("t") String timestamp,
                                                     @Header("token") String token,
                                                     @Header("sign") String Sign);


}
