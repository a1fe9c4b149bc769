/*
 * Declares the Retrofit endpoints the app calls, each returning a Call that the caller must
 * execute or enqueue. The leading slash makes every path resolve from the host root of the base
 * URL. The form-encoded methods send their map or single field as url-encoded body fields.
 */
package com.obsavik.artibomanager.interface_

import com.obsavik.artibomanager.model.ArtiboList
import com.obsavik.artibomanager.model.BasicData
import com.obsavik.artibomanager.model.DeviceData
import com.obsavik.artibomanager.model.artibo.UserInfoData

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * RetrofitService is an interface that provides easy HTTP communication functions.
 */
interface RetrofitService {

    @GET("/")
    fun artiboInfomation(): Call<DeviceData>

    //Artibo Endpoint
    @POST("/user_validation_check/")
    fun hasJwt(): Call<BasicData>

    /**
     * Same root path as artiboInfomation but as a POST, and the map is serialized by the converter
     * as the request body rather than sent as form fields.
     */
    @POST("/")
    fun registerSsid(@Body body: HashMap<String, String>): Call<DeviceData>

    @POST("/user/get_my_info_v2/")
    fun isActive(): Call<UserInfoData>

    @POST("/artibo/get_my_artibo_v2/")
    fun getArtibo(): Call<ArtiboList>

    @FormUrlEncoded
    @POST("/artibo/link_artibo_v2/")
    fun insertArtibo(@FieldMap parameters: HashMap<String, String>): Call<BasicData>

    @FormUrlEncoded
    @POST("/artibo/unlink_artibo_v2/")
    fun deleteArtibo(@Field("artibo_set_id") artibo_set_id: String): Call<BasicData>

    //User Endpoint
    @FormUrlEncoded
    @POST("/signin/")
    fun login(@FieldMap parameters: HashMap<String, String>): Call<BasicData>

    @FormUrlEncoded
    @POST("/signup/")
    fun signUp(@FieldMap parameters: HashMap<String, String>): Call<BasicData>

    @FormUrlEncoded
    @POST("/user/send_email_auth_key/")
    fun sendEmail(@Field("country_code") code: String): Call<BasicData>

    @FormUrlEncoded
    @POST("/user/ready_reset_password/")
    fun resetPassword(@Field("email") email: String): Call<BasicData>
}
