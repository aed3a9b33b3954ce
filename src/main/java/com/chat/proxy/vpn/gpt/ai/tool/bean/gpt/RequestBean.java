/*
 * Forms a request body from a model name, which defaults to gpt-3.5-turbo, and a list of chat
 * messages.
 */
package com.chat.proxy.vpn.gpt.ai.tool.bean.gpt;

import com.chat.proxy.vpn.gpt.ai.tool.bean.ChatModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RequestBean {

    /**
     * Taken from ChatModel.Companion.getChatList() when each instance is built; setMessages
     * replaces it and rejects null.
     */
    private List<GptMessage> messages = ChatModel.Companion.getChatList();

    private String model = "gpt-3.5-turbo";
    public final List<GptMessage> getMessages() {
        return messages;
    }

    public final String getModel() {
        return model;
    }

    public final void setMessages(List<GptMessage> messages) {
        Intrinsics.checkNotNullParameter(messages, "<set-?>");
        this.messages = messages;
    }

    public final void setModel(String model) {
        Intrinsics.checkNotNullParameter(model, "<set-?>");
        this.model = model;
    }
}
