/*
 * OkHttp interceptor that reads the whole response body into a string and replaces it with a
 * text/plain body holding the same text. It forces the status code to 200 whenever that text is
 * not blank. Blank or missing bodies keep their original status.
 */
package com.chat.proxy.vpn.gpt.ai.tool.net;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ResultInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        // body.string() consumes the original body, so the response must get a new body before it
        // is passed on.
        String responseStr = body != null ? body.string() : null;
        // Re-wrap the consumed body as plain text.
        ResponseBody responseBody = responseStr != null ? ResponseBody.Companion.create(responseStr, MediaType.Companion.get("text/plain")) : null;
        Response.Builder newBuilder = response.newBuilder().body(responseBody);
        // For example, a 500 response with body {} comes back as 200, while a 404 with an empty
        // body stays 404.
        if (responseStr != null ? StringsKt.isBlank(responseStr) : true) {
            return newBuilder.build();
        }
        // Any non-blank body is reported as a successful response.
        return newBuilder.code(200).build();
    }
}
