/*
 * Pairs a role with its content text for one chat message. The constructor and both setters reject
 * null, so both fields stay non-null through these entry points.
 */
package com.chat.proxy.vpn.gpt.ai.tool.bean.gpt;

import kotlin.jvm.internal.Intrinsics;

public final class GptMessage {

    private String content;

    private String role;
    /**
     * There is no no-argument constructor, so every instance must be built with both a role and
     * content.
     */
    public GptMessage(String role, String content) {
        Intrinsics.checkNotNullParameter(role, "role");
        Intrinsics.checkNotNullParameter(content, "content");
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
        Intrinsics.checkNotNullParameter(content, "<set-?>");
        this.content = content;
    }

    public final void setRole(String role) {
        Intrinsics.checkNotNullParameter(role, "<set-?>");
        this.role = role;
    }
}
