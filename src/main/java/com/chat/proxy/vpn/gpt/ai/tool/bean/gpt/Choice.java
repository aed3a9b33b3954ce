/*
 * Holds one entry of a chat completion reply: its finish reason, its position index and its
 * message.
 */
package com.chat.proxy.vpn.gpt.ai.tool.bean.gpt;

import kotlin.jvm.internal.Intrinsics;

public final class Choice {
    /**
     * Starts empty rather than null, and setFinish_reason refuses null, so its setter cannot make
     * it null.
     */
    private String finish_reason = "";

    private int index;

    /**
     * Has no default, so getMessage returns null until setMessage is called.
     */
    private GptMessage message;
    public final String getFinish_reason() {
        return finish_reason;
    }

    public final int getIndex() {
        return index;
    }

    public final GptMessage getMessage() {
        return message;
    }

    public final void setFinish_reason(String finishReason) {
        Intrinsics.checkNotNullParameter(finishReason, "<set-?>");
        this.finish_reason = finishReason;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setMessage(GptMessage gptMessage) {
        this.message = gptMessage;
    }
}
