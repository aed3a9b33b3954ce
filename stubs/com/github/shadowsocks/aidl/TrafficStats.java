// Stand-in for the shadowsocks core's traffic statistics: the speeds of one report.
package com.github.shadowsocks.aidl;

public final class TrafficStats {
    private final long rxRate;
    private final long txRate;

    public TrafficStats(long rxRate, long txRate) {
        this.rxRate = rxRate;
        this.txRate = txRate;
    }

    // Download speed, bytes per second.
    public long getRxRate() {
        return rxRate;
    }

    // Upload speed, bytes per second.
    public long getTxRate() {
        return txRate;
    }
}
