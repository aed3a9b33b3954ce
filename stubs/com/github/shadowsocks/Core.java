// Stand-in for the shadowsocks core (not served): a plain VPN engine with no tunnel.
package com.github.shadowsocks;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.Looper;

import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import kotlin.reflect.KClass;

/**
 * Keeps the state and the selected profile, tells every bound connection on the main thread, and
 * while connected sends one traffic report a second.
 */
public final class Core {
    private static final List<ShadowsocksConnection> connections = new ArrayList<>();
    private static Handler handler;
    private static BaseService.State state = BaseService.State.Idle;
    private static long profileId = 0;
    private static final Random random = new Random();

    private static Application app;
    private static int notificationIcon;
    private static KClass<? extends BroadcastReceiver> receiver;

    private Core() {
    }

    /** Init: keeps the app, the notification icon and the receiver; the engine starts idle. */
    public static void init(Application app, int notificationIcon, KClass<? extends BroadcastReceiver> receiver) {
        Core.app = app;
        Core.notificationIcon = notificationIcon;
        Core.receiver = receiver;
        handler = new Handler(Looper.getMainLooper());
        connections.clear();
        state = BaseService.State.Idle;
    }

    /** Start: Connecting, then Connected. Starting a running engine does nothing. */
    public static void startService() {
        if (isRunning()) return;
        setState(BaseService.State.Connecting);
        setState(BaseService.State.Connected);
        main().postDelayed(trafficTick, 1000);
    }

    /** Stop: Stopped. Stopping an idle engine does nothing. */
    public static void stopService() {
        if (!isRunning()) return;
        main().removeCallbacks(trafficTick);
        setState(BaseService.State.Stopped);
    }

    /** Reload: Stopped then Connected with the selected profile; an idle engine just starts. */
    public static void reloadService() {
        if (!isRunning()) {
            startService();
            return;
        }
        main().removeCallbacks(trafficTick);
        setState(BaseService.State.Stopped);
        setState(BaseService.State.Connected);
        main().postDelayed(trafficTick, 1000);
    }

    /** Selects the profile the next start or reload uses. */
    public static void switchProfile(long id) {
        profileId = id;
    }

    public static void bind(ShadowsocksConnection connection) {
        connections.add(connection);
        main().post(() -> {
            ShadowsocksConnection.Callback callback = connection.getCallback();
            if (callback != null) callback.onServiceConnected(new IShadowsocksService());
        });
    }

    public static void unbind(ShadowsocksConnection connection) {
        connections.remove(connection);
    }

    private static boolean isRunning() {
        return state == BaseService.State.Connecting || state == BaseService.State.Connected;
    }

    private static Handler main() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    // Each connection bound now hears the change on the main thread, unless it unbinds first.
    private static void setState(BaseService.State newState) {
        state = newState;
        for (ShadowsocksConnection connection : new ArrayList<>(connections)) {
            main().post(() -> {
                ShadowsocksConnection.Callback callback = connection.getCallback();
                if (callback != null && connections.contains(connection)) callback.stateChanged(newState, null, null);
            });
        }
    }

    // No tunnel carries traffic, so each second's bytes down and up are drawn at random.
    private static final Runnable trafficTick = new Runnable() {
        @Override
        public void run() {
            if (state != BaseService.State.Connected) return;
            TrafficStats stats = new TrafficStats(20_000 + random.nextInt(500_000), 5_000 + random.nextInt(100_000));
            for (ShadowsocksConnection connection : new ArrayList<>(connections)) {
                ShadowsocksConnection.Callback callback = connection.getCallback();
                if (callback != null && connection.wantsTraffic()) callback.trafficUpdated(profileId, stats);
            }
            main().postDelayed(this, 1000);
        }
    };
}
