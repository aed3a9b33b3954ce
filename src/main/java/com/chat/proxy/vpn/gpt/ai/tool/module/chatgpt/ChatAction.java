/*
 * Defines four chat actions; getAll returns a fresh array of them in declaration order.
 */
package com.chat.proxy.vpn.gpt.ai.tool.module.chatgpt;

public enum ChatAction {
    SEND, COPY, MORE, SHARE;

    public static final ChatAction[] getAll() {
        return new ChatAction[]{SEND, COPY, MORE, SHARE};
    }
}
