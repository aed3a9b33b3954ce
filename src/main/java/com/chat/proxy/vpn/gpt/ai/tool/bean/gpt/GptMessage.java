package com.chat.proxy.vpn.gpt.ai.tool.bean.gpt;

import mc.k_2;

public final class GptMessage {

    private String content;

    private String role;
    /**
     * There is no no-argument constructor, so every message is built with both role and content
     * supplied.
     */
    public GptMessage(String role, String content) {
        k_2.f(role, "role");
        k_2.f(content, "content");
        this.role = role;
        this.content = content;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getRole() {
        return this.role;
    }

    public final void setContent(String content) {
        k_2.f(content, "<set-?>");
        this.content = content;
    }

    public final void setRole(String role) {
        k_2.f(role, "<set-?>");
        this.role = role;
    }
}
