/*
 * Retrofit declarations for two HTTP calls, one returning the caller's public IP as text and one
 * posting form fields to a relative details endpoint.
 */
package com.taltavio.live.ten.sports.network;

import com.taltavio.live.ten.sports.model.EventDetailsResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiInterface {


    /**
     * The absolute URL replaces the configured base URL for this call only.
     */
    @GET("https://api.ipify.org/")
    Call<String> getIP();

    /**
     * The three arguments are sent as form-encoded id, auth_token and build_no fields.
     */
    @FormUrlEncoded
    @POST("details")
    Call<EventDetailsResponse> getEvents(@Field("id") String id,@Field("auth_token") String token, @Field("build_no")String build_no);


}
