/*
 * Describes one server entry by host and name, each starting as an empty string, plus a uid that
 * every new instance fills with a random UUID string. Setters replace fields outright, and all
 * three string setters reject null.
 */
package com.chat.proxy.vpn.gpt.ai.tool.bean;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class VpnInfo {

    private String uid;//随机生成的唯一id
    private String host = "";//服务器地址
    private String name = "";//服务器名称
    /**
     * Each construction draws a fresh random UUID, so separately built instances get distinct uids
     * in practice; setUid can overwrite it afterwards.
     */
    public VpnInfo() {
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
        this.uid = uuid;
    }

    public final String getHost() {
        return this.host;
    }

    public final String getName() {
        return this.name;
    }

    public final String getUid() {
        return this.uid;
    }

    public final void setHost(String host) {
        Intrinsics.checkNotNullParameter(host, "<set-?>");
        this.host = host;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setUid(String uid) {
        Intrinsics.checkNotNullParameter(uid, "<set-?>");
        this.uid = uid;
    }
}
