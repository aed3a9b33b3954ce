/*
 * Holds the shared UTF-8 Charset that LogInterceptor uses to decode response bodies.
 */
package com.chat.proxy.vpn.gpt.ai.tool.net;

import java.nio.charset.Charset;

public final class MyInterceptorKt {
    static final Charset UTF8 = Charset.forName("UTF-8");
}
