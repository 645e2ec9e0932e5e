package com.android.okehomepartner.service;

import com.android.okehomepartner.entity.UpLoadImgBean;
import com.rxy.netlib.http.ApiResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 头像修改Service
 */

public interface UpLoadImgService {
    /**
     * 修改头像
     * @param Sign
     * @param description
     * @param file
     */
    @Multipart
    @POST("/api2/User/photo.koala")
    Observable<ApiResponse<String>> mofityPhoto(@Header("sign") String Sign, @Header("token") String token, @Part(value = "description") RequestBody description, @Part MultipartBody.Part file);

    /**
     * 图片上传
     * @param Sign
     * @param description
     * @param file
     */
    @Multipart
    @POST("/api2/Photo/img.koala")
    Observable<ApiResponse<UpLoadImgBean>> upLoadImg(@Header("sign") String Sign, @Part(value = "description") RequestBody description, @Part MultipartBody.Part file);
}
