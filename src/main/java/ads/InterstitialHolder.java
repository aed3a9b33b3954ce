/*
 * Caches at most one loaded interstitial ad per label, with the ip and id used when it loaded, in
 * a map of holders keyed by label. AdLoader stores each ad here after loading, checks hasAd before
 * requesting another, and reads the ad back to show it. Storing an ad schedules its removal on the
 * main looper 40 minutes later, and storing again restarts that timer. dismissAd empties the
 * holder once the ad is on screen.
 */
package ads;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialHolder {
    public static final Companion Companion = new Companion(null);

    /**
     * One holder per label, created on first use by getOrCreate, and never removed by the code
     * here.
     */
    public static Map<String, InterstitialHolder> cache = new LinkedHashMap();

    /**
     * 40 * 60 * 1000 = 2,400,000 ms, so a cached ad that is never shown expires after 40 minutes.
     */
    public final long timeoutMs;

    public final Handler handler;

    public final Runnable expireTask;

    public String label;

    public InterstitialAd ad;

    public String id;

    public String ip;

    public InterstitialHolder(String label) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.timeoutMs = 40*60*1000;
        // Bound to the main looper, so expiry runs on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        final InterstitialHolder interstitialHolder = this;
        this.expireTask = new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                // Only the ad reference is cleared; ip and id stay until overwritten.
                InterstitialHolder.clearAd(interstitialHolder);
            }
        };
        this.id = "";
        this.ip = "";
        this.label = label;
    }

    public static final void clearAd(InterstitialHolder interstitialHolder) {
        Intrinsics.checkNotNullParameter(interstitialHolder, "this$0");
        interstitialHolder.ad = null;
    }

    public final boolean hasAd() {
        return this.ad != null;
    }

    public final InterstitialHolder cacheAd(InterstitialAd ad, boolean vpn) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // Cancelling first stops an earlier ad's timer from clearing this new ad before its own 40
        // minutes are up.
        this.handler.removeCallbacks(this.expireTask);
        this.ad = ad;
        this.handler.postDelayed(this.expireTask, this.timeoutMs);
        return this;
    }

    public final InterstitialAd getCurrentAd() {
        return this.ad;
    }

    public final void setNetworkInfo(boolean vpn, String ip, String id) {
        Intrinsics.checkNotNullParameter(ip, "ip");
        Intrinsics.checkNotNullParameter(id, "id");
        this.ip = ip;
        this.id = id;
    }

    public final InterstitialAd getAd() {
       return ad;
    }

    public final String getIp(){
        return ip;
    }

    public final String getId(){
        return id;
    }

    /**
     * Clears the ad without cancelling the expiry timer, which later just sets the already-empty
     * field to null again; logs both steps and always returns false.
     */
    public final boolean dismissAd() {
        this.ad = null;
        AdLogKt.log(this.label, ".....Shown....", "");
        AdLogKt.log(this.label, ".....Destroy....", "");
        return false;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Map<String, InterstitialHolder> getCache() {
            return InterstitialHolder.cache;
        }

        /**
         * Creates and registers a holder the first time a label is seen, so the loader and the
         * show path share one holder per label.
         */
        public final InterstitialHolder getOrCreate(String label) {
            Intrinsics.checkNotNullParameter(label, "label");
            InterstitialHolder interstitialHolder = getCache().get(label);
            if (interstitialHolder == null) {
                interstitialHolder = new InterstitialHolder(label);
                getCache().put(label, interstitialHolder);
            }
            return interstitialHolder;
        }
    }
}
