package com.chat.proxy.vpn.gpt.ai.tool.net;

import com.chat.proxy.vpn.gpt.ai.tool.base.ChatApplication;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        // The chat API takes the key from the gpt config as a bearer token.
        String key = ChatApplication.Companion.getConfig().getKey();
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + key).build());
    }
}
