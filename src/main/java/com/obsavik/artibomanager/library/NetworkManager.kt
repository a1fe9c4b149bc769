/*
 * Wraps two Retrofit clients: one talks to the device's own access point with no extra headers,
 * and the other talks to the cloud API with a bearer token attached to every request. Each public
 * method enqueues one asynchronous call and turns the outcome into an NError passed to a
 * completion callback. Login and sign-up store the returned token in AppPreference. Login, sign-up
 * and the JWT check then go through isActive, which refreshes AppPreference.active before the
 * caller's callback runs. A single shared instance is exposed through getInstance and the
 * top-level network value.
 */
package com.obsavik.artibomanager.library

import com.obsavik.artibomanager.interface_.RetrofitService
import com.obsavik.artibomanager.model.ArtiboList
import com.obsavik.artibomanager.model.BasicData
import com.obsavik.artibomanager.model.DeviceData
import com.obsavik.artibomanager.model.artibo.MyArtiboData
import com.obsavik.artibomanager.model.artibo.UserInfoData

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NetworkManager {

    // Both addresses can be pointed elsewhere (e.g. at the stand-ins) with system properties
    private val url = System.getProperty("artibo.cloud.url", "https://api.vendorapp.example")
    // Device's own access point, used while configuring its Wi-Fi
    private val artriboUrl = System.getProperty("artibo.device.url", "http://192.168.4.1")
    /**
     * Built without the OkHttp client below, so calls to the device never carry the Authorization
     * header.
     */
    private var artiboService = Retrofit.Builder().baseUrl(artriboUrl).addConverterFactory(GsonConverterFactory.create()).build().create(RetrofitService::class.java)

    /**
     * Assigned by reloadService from init, so it is set before any method can use it;
     * reloadService replaces it with a new client.
     */
    lateinit var service: RetrofitService

    init {
        reloadService()
    }

    fun reloadService() {
        // The interceptor reads AppPreference.token each time a request is sent, not when the
        // client is built, so a token stored later is sent on the following calls.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            var request = chain.request()
            request = request
                .newBuilder().addHeader("Authorization", "Bearer ${AppPreference.token}").build()
            chain.proceed(request)
        }.build()

        service = Retrofit.Builder().baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create()).client(client).build()
            .create(RetrofitService::class.java)
    }

    /**
     * The token, cub3_id and secret_key come from the device's reply. A reply with no body, such as
     * an HTTP error, counts as a failed registration.
     */
    fun registerArtibo(ssid: String, password: String, completion: (token: String, id: String, regi: String, error: NError) -> Unit) {

        // The device gets the Wi-Fi credentials it should join as a JSON map under these two keys.
        val param = hashMapOf(
            "wifi_ssid" to ssid,
            "wifi_pass" to password)
        artiboService.registerSsid(param).enqueue(object :
            Callback<DeviceData> {
            override fun onFailure(call: Call<DeviceData>, t: Throwable) {
                completion("", "", "", NError.OFFLINE)
            }

            override fun onResponse(call: Call<DeviceData>, response: Response<DeviceData>) {
                // No body, as with an HTTP error, falls to the elvis branch and reports
                // REGISTRATION_FAILED.
                response.body()?.run {
                    // The device must echo back exactly the SSID and password it was sent. For
                    // example, sending "Home" and getting "home" back reports REGISTRATION_FAILED
                    // with three empty strings.
                    if (ssid == wifi_ssid && password == wifi_pass) {
                        completion(token, cub3_id, secret_key, NError.NONE)
                    }
                    else
                        completion("", "", "", NError.REGISTRATION_FAILED)
                } ?: completion("", "", "", NError.REGISTRATION_FAILED)
            }

        })
    }

    /**
     * Reports true only when a body arrives with a true status. A network failure reports false at
     * once and skips the isActive refresh.
     */
    fun hasJwt(completion: (valid: Boolean) -> Unit) {

        service.hasJwt().enqueue(object : Callback<BasicData> {

            override fun onFailure(call: Call<BasicData>, t: Throwable) {
                completion(false)
            }

            override fun onResponse(call: Call<BasicData>, response: Response<BasicData>) {
                // The active flag is refreshed before the caller hears the result, so the caller
                // can read AppPreference.active inside its callback.
                isActive {
                    completion(response.body()?.status ?: false)
                }
            }
        })
    }

    /**
     * Reports OFFLINE on a network failure and UNKNOWN when there is no body. A body without a
     * token counts as a wrong email or password (NOT_MATCH).
     */
    fun login(email: String, password: String, completion: (error: NError) -> Unit) {

        val param = hashMapOf(
            "email" to email,
            "password" to password,
            "signin_type" to "vendorapp"
        )

        service.login(param).enqueue(object : Callback<BasicData> {
            override fun onFailure(call: Call<BasicData>, t: Throwable) {
                completion(NError.OFFLINE)
            }

            override fun onResponse(call: Call<BasicData>, response: Response<BasicData>) {
                response.body()?.run {
                    val bearer = data.token
                    if (bearer != null) {
                        // Stored before isActive runs, so the isActive request already carries the
                        // new token through the interceptor.
                        AppPreference.token = bearer
                        isActive {
                            completion(NError.NONE)
                        }
                    } else completion(NError.NOT_MATCH)
                } ?: completion(NError.UNKNOWN)
            }
        })
    }

    /**
     * Same result mapping as login, except that a body without a token is reported as
     * DUPLICATE_EMAIL.
     */
    fun signUp(name: String, email: String, password: String, completion: (error: NError) -> Unit) {

        val param = hashMapOf(
            "user_name" to name,
            "email" to email,
            "password" to password,
            "chk_password" to password,
            "signup_type" to "vendorapp")

        service.signUp(param).enqueue(object : Callback<BasicData> {
            override fun onFailure(call: Call<BasicData>, t: Throwable) {
                completion(NError.OFFLINE)
            }

            override fun onResponse(call: Call<BasicData>, response: Response<BasicData>) {
                response.body()?.run {
                    val bearer = data.token
                    if (bearer != null) {
                        AppPreference.token = bearer
                        // The client is rebuilt before sendEmail so the email request goes out
                        // with the new token.
                        reloadService()
                        sendEmail()
                        isActive {
                            completion(NError.NONE)
                        }
                    } else completion(NError.DUPLICATE_EMAIL)
                } ?: completion(NError.UNKNOWN)
            }
        })
    }

    /**
     * Fire-and-forget: both callbacks are empty, so a failed send is never reported. The country
     * code from Utility is sent with the request.
     */
    fun sendEmail() {
        service.sendEmail(Utility.getCountryIso()).enqueue(object : Callback<BasicData> {
            override fun onFailure(call: Call<BasicData>, t: Throwable) {
            }

            override fun onResponse(call: Call<BasicData>, response: Response<BasicData>) {
            }
        })
    }

    /**
     * A body with a false status is reported as EXIST_EMAIL. A network failure is reported as
     * OFFLINE and a missing body as UNKNOWN.
     */
    fun resetPassword(email: String, completion: (error: NError) -> Unit) {
        service.resetPassword(email).enqueue(object : Callback<BasicData> {
            override fun onFailure(call: Call<BasicData>, t: Throwable) {
                completion(NError.OFFLINE)
            }

            override fun onResponse(call: Call<BasicData>, response: Response<BasicData>) {
                response.body()?.run {
                    if (status)
                        completion(NError.NONE)
                    else
                        completion(NError.EXIST_EMAIL)
                } ?: completion(NError.UNKNOWN)
            }
        })
    }

    /**
     * Calls completion exactly once on every path: failure, missing body or success. Only a
     * received body changes AppPreference.active, and a null email_authentication there stores
     * false.
     */
    fun isActive(completion: () -> Unit) {
        service.isActive().enqueue(object : Callback<UserInfoData> {
            override fun onFailure(call: Call<UserInfoData>, t: Throwable) {
                completion()
            }

            override fun onResponse(
                call: Call<UserInfoData>,
                response: Response<UserInfoData>
            ) {
                response.body()?.run {
                    AppPreference.active = data.email_authentication ?: false
                    completion()
                } ?: completion()
            }
        })
    }

    /**
     * The regison argument is sent as mqtt_server_info_id, and the two tokens are sent as
     * head_token and body_token.
     */
    fun insertArtibo(name: String, regison: String, headToken: String, bodyToken: String, completion: (error: NError) -> Unit) {

        val param = hashMapOf(
            "nickname" to name,
            "head_token" to headToken,
            "body_token" to bodyToken,
            "mqtt_server_info_id" to regison)

        service.insertArtibo(param).enqueue(object : Callback<BasicData> {
            override fun onFailure(call: Call<BasicData>, t: Throwable) {
                completion(NError.OFFLINE)
            }

            override fun onResponse(call: Call<BasicData>, response: Response<BasicData>) {
                response.body()?.run {
                    if (status)
                        completion(NError.NONE)
                    else
                        if (errorCode == "E0616") {
                            completion(NError.DUPLICATE_ARTIBO)
                        } else
                            completion(NError.UNKNOWN)
                } ?: completion(NError.UNKNOWN)
            }
        })
    }

    /**
     * Every error path hands back an empty list. Unlike the other methods, a network failure here
     * is reported as UNKNOWN rather than OFFLINE.
     */
    fun getArtibo(completion: (list: List<MyArtiboData>, error: NError) -> Unit) {
        service.getArtibo().enqueue(object : Callback<ArtiboList> {
            override fun onFailure(call: Call<ArtiboList>, t: Throwable) {
                completion(listOf(), NError.UNKNOWN)
            }

            override fun onResponse(call: Call<ArtiboList>, response: Response<ArtiboList>) {
                response.body()?.run {
                    data?.artibo_list?.let {
                        completion(it, NError.NONE)
                    } ?: run {
                        completion(listOf(), NError.CERTIFICATION)
                    }
                } ?: completion(listOf(), NError.UNKNOWN)
            }
        })
    }

    fun deleteArtibo(id: String, completion: (error: NError) -> Unit) {
        service.deleteArtibo(id).enqueue(object : Callback<BasicData> {
            // Every other result, including a missing body, is reported as UNKNOWN by onResponse
            // below.
            override fun onFailure(call: Call<BasicData>, t: Throwable) {
                completion(NError.OFFLINE)
            }

            override fun onResponse(call: Call<BasicData>, response: Response<BasicData>) {
                // Only a reply whose body has a true status is reported as NONE.
                completion(if (response.body()?.status == true) NError.NONE else NError.UNKNOWN)
            }
        })
    }

    companion object {
        @Volatile
        private var instance: NetworkManager? = null
        fun getInstance(): NetworkManager =
            instance ?: synchronized(this) {
                instance ?: NetworkManager().also { instance = it }
            }
    }
}

/**
 * The first read of this value builds the shared manager, which builds the cloud client through
 * init.
 */
val network = NetworkManager.getInstance()
