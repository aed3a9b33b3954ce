/*
 * Holds a mutable key string and an integer limit, starting as an empty string and 20; both
 * setters overwrite the stored value, and setKey rejects null.
 */
package com.chat.proxy.vpn.gpt.ai.tool.bean;

import kotlin.jvm.internal.Intrinsics;

public final class GptConfig {

    private String key = "";

    private int max = 20;

    public final String getKey() {
        return key;
    }

    public final int getMax() {
        return max;
    }

    public final void setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }

    public final void setMax(int max) {
        this.max = max;
    }
}
