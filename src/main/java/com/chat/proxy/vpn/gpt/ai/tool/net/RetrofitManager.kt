/*
 * Builds one Retrofit instance on first use, backed by an OkHttp client with 40-second timeouts
 * and three interceptors, and exposes a single lazily created HttpService from it. BASE_URL is
 * read only when that instance is first built, so changing it after the first request has no
 * effect.
 */
package com.chat.proxy.vpn.gpt.ai.tool.net

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * retrofit工厂
 */
object RetrofitManager {
    // A setting: runs and tests set it, or the chat.base.url property, before the first request.
    var BASE_URL: String = System.getProperty("chat.base.url", "https://api.openai.com/v1/")

    private var retrofitInstance: Retrofit? = null

    private val okHttpClient: OkHttpClient
        get() = OkHttpClient().newBuilder().apply {
            connectTimeout(40, TimeUnit.SECONDS)
            readTimeout(40, TimeUnit.SECONDS)
            writeTimeout(40, TimeUnit.SECONDS)
            retryOnConnectionFailure(true)
            // OkHttp runs application interceptors in the order they are added, so LogInterceptor
            // handles each call before ResultInterceptor and HeaderInterceptor do.
            addInterceptor(LogInterceptor())                    //打印网络情况log的拦截器
            addInterceptor(ResultInterceptor())
            addInterceptor(HeaderInterceptor())
        }.build()

    private val retrofit: Retrofit
        get() {
            if (retrofitInstance == null) {
                retrofitInstance = Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
            return retrofitInstance!!
        }


    // 服务实例直接使用默认值进行初始化,已经是单例了,其实通过by lazy也交给了lazy处理,不需要外部再进行处理
    val service by lazy { retrofit.create(HttpService::class.java) }
}
