// Stand-in for the shadowsocks core's service handle, handed to a connection's callback once bound.
package com.github.shadowsocks.aidl;

public final class IShadowsocksService {
    public IShadowsocksService() {
    }
}
