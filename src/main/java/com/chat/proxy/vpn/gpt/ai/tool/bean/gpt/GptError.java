/*
 * Carries an error report made of message, type and code strings, each starting as the empty
 * string. Every setter rejects null, so no field can become null through a setter, and an
 * untouched field reads as empty.
 */
package com.chat.proxy.vpn.gpt.ai.tool.bean.gpt;

import kotlin.jvm.internal.Intrinsics;

public final class GptError {
    private String message = "";

    private String type = "";

    private String code = "";

    public final String getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getType() {
        return this.type;
    }

    public final void setCode(String code) {
        Intrinsics.checkNotNullParameter(code, "<set-?>");
        this.code = code;
    }

    public final void setMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.message = message;
    }

    public final void setType(String type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }
}
