/*
 * A process-wide singleton that lazily builds one Retrofit instance over an OkHttp client with
 * 60-second timeouts, no proxy, a lenient Gson converter, an RxJava 3 call adapter, and a cookie
 * jar backed by cookieStore. apiService creates the ApiService proxy from that Retrofit on first
 * access and returns the same one afterwards.
 */
package com.ralbenex.accountservices.remote

import com.google.gson.GsonBuilder
import okhttp3.Cookie
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.net.Proxy
import java.util.concurrent.TimeUnit
import unnamed.UrlManager
import unnamed.ApiService

object ServerAPI {

    private val cookieStore = HashMap<String, List<Cookie>>()
    // the formatted message is not written anywhere
    private var loggingInterceptor: Interceptor = HttpLoggingInterceptor { msg ->
        "log = $msg"
    }.apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    @JvmStatic
    fun getCookieStore() = cookieStore

    @JvmStatic
    fun getLoggingInterceptor() = loggingInterceptor

    /**
     * Built once, on the first getRetrofit call; the base URL from UrlManager is read at that
     * moment, and later changes are not picked up.
     */
    private val retrofitLazy by lazy {
        return@lazy OkHttpClient().newBuilder().run {
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            connectTimeout(60, TimeUnit.SECONDS)
            cookieJar(RetrofitCookieJar())
            proxy(Proxy.NO_PROXY)
            // build() here belongs to the OkHttpClient.Builder receiver of run, so the client
            // carries every setting above.
            Retrofit.Builder().baseUrl(UrlManager.getBaseUrl()).client(build())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                .build()
        }
    }

    private var apiServiceInstance: ApiService? = null

    /**
     * The getter is synchronized so that concurrent first callers cannot each create their own
     * ApiService.
     */
    @JvmStatic
    @get:Synchronized
    val apiService: ApiService
        get() {
            if (apiServiceInstance == null) {
                apiServiceInstance = getRetrofit().create(ApiService::class.java)
            }
            return apiServiceInstance!!
        }

    fun getRetrofit(): Retrofit {
        return retrofitLazy
    }
}
