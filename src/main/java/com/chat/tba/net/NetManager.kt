/*
 * Sends asynchronous OkHttp requests through one lazily built shared client and reports outcomes
 * through callbacks that run on OkHttp's dispatcher threads, not the caller's thread. requestGet
 * counts a call as a success only for a 200 with one specific body, while postJson sends JSON with
 * headers from TrackingPayloads and counts any 200 as a success. Both paths write the URL,
 * parameters, status code and body or error to the debug log under one tag.
 */
package com.chat.tba.net

import app.analytics.TrackingPayloads
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit

object NetManager {
    /**
     * Built on first access and shared by both request methods. The 20-second call timeout caps
     * the whole exchange, and failed connections are not retried, so a failure reaches onFailure
     * directly.
     */
    val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .callTimeout(20, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .build()
    }

    fun requestGet(url: String, onResult: (Boolean) -> Unit) {
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                logFailureDetails(url, error = e.message ?: "")
                onResult(false)
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code == HttpURLConnection.HTTP_OK) {
                    // string() reads the body and closes the response. A missing body becomes an
                    // empty string and so yields false.
                    val result = response.body?.string() ?: ""
                    logSuccessDetails(url, result = result)
                    // Only an exact match of the expected body counts as success
                    onResult(result == "spatlum")
                } else {
                    logFailureDetails(url, code = response.code, error = response.message)
                    // The body is never read on this path, so the response is closed explicitly to
                    // release the connection.
                    response.close()
                    onResult(false)
                }
            }
        })
    }

    /**
     * params defaults to an empty string, so GET failures log an empty params line. code stays 0
     * for transport failures that never received a status.
     */
    private fun logFailureDetails(url: String, params: String = "", code: Int = 0, error: String) {
        android.util.Log.d("ChatProxy", url)
        android.util.Log.d("ChatProxy", "params:")
        android.util.Log.d("ChatProxy", params)
        android.util.Log.d("ChatProxy", "code:$code")
        android.util.Log.d("ChatProxy", "error:$error")
    }

    private fun logSuccessDetails(url: String, params: String = "", result: String) {
        android.util.Log.d("ChatProxy", url)
        android.util.Log.d("ChatProxy", "params:")
        android.util.Log.d("ChatProxy", params)
        android.util.Log.d("ChatProxy", "code:200")
        android.util.Log.d("ChatProxy", "result:")
        android.util.Log.d("ChatProxy", result)
    }

    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    fun postJson(url: String, json: String, onFail: () -> Unit, onSuccess: () -> Unit) {
        val body = json.toRequestBody(jsonMediaType)
        // buildHeaders() replaces the request's whole header set with the one it returns.
        val request: Request = Request.Builder()
            .url(url)
            .post(body)
            .headers(TrackingPayloads.INSTANCE.buildHeaders())
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                logFailureDetails(url, json, error = e.message ?: "")
                onFail()
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code == HttpURLConnection.HTTP_OK) {
                    // onSuccess runs before the body is read, so any 200 counts as a success
                    // whatever the body holds. string() then closes the response.
                    onSuccess()
                    val result = response.body?.string() ?: ""
                    logSuccessDetails(url, json, result = result)
                } else {
                    logFailureDetails(url, json, code = response.code, error = response.message)
                    response.close()
                    onFail()
                }
            }

        })
    }
}
