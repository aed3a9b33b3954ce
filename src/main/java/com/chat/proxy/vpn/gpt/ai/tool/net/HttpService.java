/*
 * Retrofit service with one suspending POST to chat/completions: the caller's RequestBody is sent
 * as is and the reply is converted to a ResponseBean.
 */
package com.chat.proxy.vpn.gpt.ai.tool.net;

import com.chat.proxy.vpn.gpt.ai.tool.bean.gpt.ResponseBean;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HttpService {
    @POST("chat/completions")
    Object chat(@Body RequestBody requestBody, Continuation<? super ResponseBean> continuation);
}
