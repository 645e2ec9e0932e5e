/*
 * Fetches one page of the recommend list as TeamResponse, with t, token and sign headers.
 */
package com.android.okehomepartner.service;

import com.android.okehomepartner.entity.TeamResponse;
import com.rxy.netlib.http.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 团队界面
 */

public interface TeamService {
        /**
         * recommendType and pageNo are ints; Retrofit sends them in the form body as decimal text,
         * so pageNo 2 goes out as 2.
         */
        @FormUrlEncoded
        @POST("/api2/Recommend/page.koala")
        Observable<ApiResponse<TeamResponse>> recommend(@Header("t") String timestamp,
                                                        @Header("token") String token,
                                                        @Header("sign") String Sign,
                                                        @Field("recommendType") int recommendType,
                                                        @Field("pageNo") int pageNo);
}
