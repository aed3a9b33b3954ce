// Stand-in for AdMob's internals: the shared workings of the plain ad stand-in (no network).
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;
import java.util.function.Supplier;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.AdValue;

public final class StandInAds {
    private StandInAds() {}

    /** Posts the result to the main looper: a non-blank unit id loads, a blank one fails. */
    public static void load(String adUnitId, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                onFailed.accept(new LoadAdError("Blank ad unit id"));
            } else {
                onLoaded.run();
            }
        });
    }

    /**
     * Reports shown, impression and a paid value of 0 micros, then dismissed; an ad shown before
     * fails to show. The paid listener is read after "shown", where callers attach it.
     */
    public static void show(boolean shownBefore, FullScreenContentCallback callback,
                            Supplier<OnPaidEventListener> paidListener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (shownBefore) {
                if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError("The ad was already shown"));
                return;
            }
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            paid(paidListener.get());
            main.post(() -> {
                if (callback != null) callback.onAdDismissedFullScreenContent();
            });
        });
    }

    /** Sends a paid value of 0 micros, precision unknown (0), to the listener if one is set. */
    public static void paid(OnPaidEventListener listener) {
        if (listener != null) listener.onPaidEvent(new AdValue(0, 0L));
    }
}
