// Stand-in for the shadowsocks core's service base: only its connection states.
package com.github.shadowsocks.bg;

public final class BaseService {
    private BaseService() {
    }

    public enum State {
        Idle,
        Connecting,
        Connected,
        Stopping,
        Stopped
    }
}
