/*
 * OkHttp interceptor that logs each exchange. It forwards the request, buffers the full response
 * body, and writes the URL, the request body text and the response body text to logcat at info
 * level before returning the response unchanged. Failures are logged with the ACID query parameter
 * and rethrown.
 */
package com.chat.proxy.vpn.gpt.ai.tool.net;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public final class LogInterceptor implements Interceptor {
    private final String TAG = "LogInterceptor";

    public final String getTAG() {
        return this.TAG;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.request();
        // Read before proceeding so it is available to the failure log; it is null when the URL
        // has no ACID parameter.
        String acid = request.url().queryParameter("ACID");
        try {
            Response response = chain.proceed(request);
            ResponseBody body = response.body();
            // A response without a body throws here, which lands in the catch block and is
            // rethrown.
            Intrinsics.checkNotNull(body);
            BufferedSource source = body.source();
            // Buffer the whole response so it can be read for logging without consuming it.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            StringBuilder builder = new StringBuilder().append("\n\nurl->").append(request.url()).append("\nrequest->").append(bodyToString(request.body())).append("\nbody->");
            Charset charset = MyInterceptorKt.UTF8;
            Intrinsics.checkNotNullExpressionValue(charset, "UTF8");
            // Reading from a clone leaves the original buffer intact, so whoever consumes the
            // response still gets the full body.
            String log = builder.append(buffer.clone().readString(charset)).toString();
            Log.i(this.TAG, log);
            return response;
        } catch (Exception e) {
            Log.d(this.TAG, e.getClass().toString() + ", error:acid = " + acid);
            throw e;
        }
    }

    /**
     * Writes the request body into a fresh buffer and decodes it as UTF-8; a null body and a
     * failed write both yield the same fallback text.
     */
    private final String bodyToString(RequestBody body) {
        try {
            Buffer buffer = new Buffer();
            if (body != null) {
                body.writeTo(buffer);
                return buffer.readUtf8();
            } else {
                return "did not work";
            }
        } catch (IOException e) {
            return "did not work";
        }
    }
}
