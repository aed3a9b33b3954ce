/*
 * Caches at most one native ad per label, together with an ip and id string, in a map of holders
 * keyed by label. Storing an ad schedules its removal on the main looper 40 minutes later, and
 * storing again cancels and reschedules that timer, so expiry counts from the latest store.
 * Network info is set by a separate call chained after cacheAd. No code here removes holders from
 * the map.
 */
package ads;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CachedAdHolder {
    public static final Companion Companion = new Companion(null);

    /**
     * One holder per label, created on first use by getOrCreate.
     */
    public static Map<String, CachedAdHolder> cache = new LinkedHashMap();

    /**
     * 40 * 60 * 1000 = 2,400,000 ms, which is 40 minutes.
     */
    public final long timeoutMs;

    public final Handler handler;

    public final Runnable expireTask;

    public String label;

    public NativeAd ad;

    public String ip;

    public String id;

    public CachedAdHolder(String label) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.timeoutMs = 40*60*1000;
        // Bound to the main looper, so expiry runs on the main thread whichever thread created the
        // holder.
        this.handler = new Handler(Looper.getMainLooper());
        final CachedAdHolder cachedAdHolder = this;
        this.expireTask = new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                // Only the ad is cleared; the stored ip and id remain until the next
                // setNetworkInfo.
                CachedAdHolder.clearAd(cachedAdHolder);
            }
        };
        this.ip = "";
        this.id = "";
        this.label = label;
    }

    public static final void clearAd(CachedAdHolder cachedAdHolder) {
        Intrinsics.checkNotNullParameter(cachedAdHolder, "this$0");
        cachedAdHolder.ad = null;
    }

    public final boolean hasAd() {
        return this.ad != null;
    }

    public final CachedAdHolder cacheAd(NativeAd ad, boolean vpn) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // Cancelling first keeps an earlier ad's timer from clearing the new ad before its own 40
        // minutes are up.
        this.handler.removeCallbacks(this.expireTask);
        this.ad = ad;
        this.handler.postDelayed(this.expireTask, this.timeoutMs);
        return this;
    }

    public final NativeAd getCurrentAd() {
        return this.ad;
    }

    public final void setNetworkInfo(boolean vpn, String ip, String id) {
        Intrinsics.checkNotNullParameter(ip, "ip");
        Intrinsics.checkNotNullParameter(id, "id");
        this.ip = ip;
        this.id = id;
    }

    public final NativeAd getAd() {
        return ad;
    }

    public final String getIp() {
        return ip;
    }

    public final String getId() {
        return id;
    }

    /**
     * Kotlin reads Companion in a call as the class, not this field, so it calls this instead.
     */
    public static CachedAdHolder getOrCreate(String label) {
        return Companion.getOrCreate(label);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Map<String, CachedAdHolder> getCache() {
            return CachedAdHolder.cache;
        }

        /**
         * Creates and registers a holder the first time a label is seen; later calls return that
         * same holder.
         */
        public final CachedAdHolder getOrCreate(String label) {
            Intrinsics.checkNotNullParameter(label, "label");
            CachedAdHolder cachedAdHolder = getCache().get(label);
            if (cachedAdHolder == null) {
                cachedAdHolder = new CachedAdHolder(label);
                getCache().put(label, cachedAdHolder);
            }
            return cachedAdHolder;
        }
    }
}
