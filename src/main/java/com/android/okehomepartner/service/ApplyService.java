/*
 * Declares the Retrofit calls for partner registration and the region lists its forms need. Every
 * call returns an RxJava Observable of ApiResponse and carries the t, token and sign headers, and
 * normalCityList adds client, platform, deviceId and v headers. submit and submitProfession post
 * to the same register path with different form fields, and both send partnership. cityList and
 * getcityList post with no body and return CityList lists, while normalCityList sends an isType
 * field and returns SelectCityEnity items.
 */
package com.android.okehomepartner.service;

import com.android.okehomepartner.entity.ApplyResponse;
import com.android.okehomepartner.entity.CityList;
import com.android.okehomepartner.entity.SelectCityEnity;
import com.rxy.netlib.http.ApiResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 基础信息
 */

public interface ApplyService {
    /**
     * Company application: sends company name, region codes with their names, address, contacts,
     * area and founding time as url-encoded form fields; names such as conutyName and aera go out
     * exactly as spelled here, so they must match the server.
     */
    @FormUrlEncoded
    @POST("/api2/partner/register2.koala")
    Observable<ApiResponse<ApplyResponse>> submit(@Header("t") String timestamp,
                                                  @Header("token") String token,
                                                  @Header("sign") String Sign,
                                                  @Field("companyName") String companyName,
                                                  @Field("province") String province,
                                                  @Field("provinceName") String provinceName,
                                                  @Field("conutyName") String conutyName,
                                                  @Field("conuty") String conuty,
                                                  @Field("address") String address,
                                                  @Field("legalPerson") String legalPerson,
                                                  @Field("companyContacts") String companyContacts,
                                                  @Field("mobile") String mobile,
                                                  @Field("aera") String aera,
                                                  @Field("companyCreateTime") String companyCreateTime,
                                                  @Field("partnership") String partnership);

    /**
     * Individual application on the same path as submit, sending work type, name, sex, province,
     * city and working years in place of company data.
     */
    @FormUrlEncoded
    @POST("/api2/partner/register2.koala")
    Observable<ApiResponse<ApplyResponse>> submitProfession(@Header("t") String timestamp,
                                                            @Header("token") String token,
                                                            @Header("sign") String Sign,
                                                            @Field("workType") String workType,
                                                            @Field("name") String name,
                                                            @Field("sex") String sex,
                                                            @Field("province") String province,
                                                            @Field("city") String city,
                                                            @Field("workingYears") String workingYears,
                                                            @Field("partnership") String partnership);

    @POST("/api2/District/partner.koala")
    Observable<ApiResponse<List<CityList>>> cityList(@Header("t") String timestamp,
                                                     @Header("token") String token,
                                                     @Header("sign") String Sign);

    /**
     * Same headers and result type as cityList, on a different path.
     */
    @POST("/api2/regionalAgency/findAreas.koala")
    Observable<ApiResponse<List<CityList>>> getcityList(@Header("t") String timestamp,
                                                        @Header("token") String token,
                                                        @Header("sign") String Sign);

    /**
     * Java arguments are positional, so callers must pass isType before sign, matching this
     * declaration order.
     */
    @FormUrlEncoded
    @POST("/api2/District/storelist.koala")
    Observable<ApiResponse<List<SelectCityEnity>>> normalCityList(@Header("client") String client,
                                                                  @Header("platform") String platform,
                                                                  @Header("deviceId") String deviceId,
                                                                  @Header("v") String v,
                                                                  @Header("t") String timestamp,
                                                                  @Header("token") String token,
                                                                  @Field("isType") String isType,
                                                                  @Header("sign") String Sign);
}
