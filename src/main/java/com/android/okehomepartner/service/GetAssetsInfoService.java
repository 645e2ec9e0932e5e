package com.android.okehomepartner.service;

import com.android.okehomepartner.entity.BankInfoBean;
import com.rxy.netlib.http.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Returns the data as BankInfoBean. The request carries the sign and token headers.
 */
public interface GetAssetsInfoService {
    @POST("/api2/ptr/asset/getinfo.koala")
    Observable<ApiResponse<BankInfoBean>> assetsinfo(@Header("sign") String Sign, @Header("token") String token);
}
