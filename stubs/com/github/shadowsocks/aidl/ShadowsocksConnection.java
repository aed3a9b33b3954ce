// Stand-in for the shadowsocks core's service connection: callbacks from the plain engine in Core.
package com.github.shadowsocks.aidl;

import android.content.Context;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;

public final class ShadowsocksConnection {

    /** What a bound page hears from the engine, always on the main thread. */
    public interface Callback {
        // The service died; the caller reconnects.
        void onBinderDied();

        void stateChanged(BaseService.State state, String profileName, String msg);

        void onServiceConnected(IShadowsocksService service);

        void trafficUpdated(long profileId, TrafficStats stats);
    }

    private long bandwidthTimeout = 0;
    private Callback callback;

    // The engine runs in this process, so there is no service death to listen for.
    public ShadowsocksConnection(boolean listenForDeath) {
    }

    /** Traffic reports reach this connection only while the timeout is positive. */
    public void setBandwidthTimeout(long timeout) {
        bandwidthTimeout = timeout;
    }

    public boolean wantsTraffic() {
        return bandwidthTimeout > 0;
    }

    public Callback getCallback() {
        return callback;
    }

    /** Binds to the engine; the service handle follows on the main thread. */
    public void connect(Context context, Callback callback) {
        if (this.callback != null) return;
        this.callback = callback;
        Core.bind(this);
    }

    public void disconnect(Context context) {
        Core.unbind(this);
        callback = null;
    }
}
