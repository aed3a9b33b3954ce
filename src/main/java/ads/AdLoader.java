/*
 * Loads, caches and shows interstitial ads, with one loader per label from getOrCreate. requestAd
 * checks, in order, for a load already running, an active native ad, an ad already cached, the
 * deploy switch and the daily caps; only then does loadAd try the deploy's ad unit ids one at a
 * time, moving to the next id when a load fails. bindAndShow attaches counting and paid-event
 * callbacks to a loaded ad and stores it in the label's InterstitialHolder, from which
 * showInterstitial takes it later. The callback given to showInterstitial runs when the ad is
 * dismissed or fails to show, or at once when there is nothing to show.
 */
package ads;

import android.app.Activity;

import com.chat.proxy.vpn.gpt.ai.tool.ads.AdToolKt;
import com.chat.proxy.vpn.gpt.ai.tool.base.ChatApplication;
import com.chat.proxy.vpn.gpt.ai.tool.bean.AdDeploy;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdValue;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.dialog.VpnRepository;

public final class AdLoader {
    public static final Companion Companion = new Companion(null);

    /**
     * Loaders are created on first use and never removed, so a label keeps its loader state for
     * the life of the process.
     */
    public static final Map<String, AdLoader> loaders = new LinkedHashMap();

    public final String label;

    /**
     * Set after a load request starts and cleared by either load callback, so requestAd starts no
     * second load meanwhile.
     */
    public boolean loading;

    /**
     * Re-read in requestAd before each new load, so nextId and resetCount work on the latest
     * config.
     */
    public AdDeploy deploy;

    /**
     * Holds the callback from the latest showInterstitial call, replacing any earlier one.
     */
    public Function0<Unit> pendingCallback;

    public AdLoader(String label) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        this.deploy = AdDeployRepository.INSTANCE.findDeploy(label);
    }

    // For Kotlin callers that leave out the defaulted arguments.
    public final AdLoader requestAd() {
        return requestAd(1);
    }

    public final void showInterstitial(Activity activity, Function0<Unit> callback) {
        showInterstitial(activity, false, callback);
    }

    public final boolean isIdle() {
        return !this.loading;
    }

    /**
     * Each exit except the active-native-ad case logs its reason; num is passed to the deploy's
     * resetCount before the switch and cap checks.
     */
    public final AdLoader requestAd(int num) {
        String message;
        if (this.loading) {
            message = ".....On Requesting....";
        } else if (NativeAdManager.Companion.isActive()) {
            return this;
        } else {
            // An ad that is cached and not yet expired means no new load is needed.
            if (InterstitialHolder.Companion.getOrCreate(this.label).hasAd()) {
                message = ".....Has Cache....";
            } else {
                this.deploy = AdDeployRepository.INSTANCE.findDeploy(this.label);
                this.deploy.resetCount(num);
                if (!this.deploy.on()) {
                    message = ".....Switch Off....";
                } else if (AdCounter.INSTANCE.isLimitReached(this.deploy)) {
                    message = ".....Max....";
                } else {
                    return loadAd();
                }
            }
        }
        AdLogKt.log(this.label, message, "");
        return this;
    }

    public final AdLoader loadAd() {
        // A null id ends the chain of attempts; an empty id is skipped by calling loadAd again for
        // the next one.
        final String id = this.deploy.nextId();
        if (id == null) {
            return this;
        }
        if (Intrinsics.areEqual(id, "")) {
            return loadAd();
        }
        // The VPN state and the ip are taken when the load starts or finishes, and stored with the
        // ad for its paid-event reports.
        final boolean connected = VpnRepository.INSTANCE.isConnected();
        InterstitialAd.load(ChatApplication.Companion.getInstance(), id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Intrinsics.checkNotNullParameter(loadAdError, "error");
                loading = false;
                String message = loadAdError.getMessage();
                Intrinsics.checkNotNullExpressionValue(message, "error.message");
                AdLogKt.logVerbose(label, ".....Fail....", message);
                // Tries the next id, so one request can fall through several ad units until one
                // loads or nextId returns null.
                loadAd();
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                Intrinsics.checkNotNullParameter(interstitialAd, "ad");
                loading = false;
                bindAndShow(interstitialAd, connected, ChatApplication.Companion.getIp(), id);
            }
        });
        AdLogKt.logVerbose(this.label, ".....Start....", "");
        // Set after InterstitialAd.load returns; the load callbacks run later, and they are what
        // clear it again.
        this.loading = true;
        return this;
    }

    public final void bindAndShow(InterstitialAd interstitialAd, boolean vpn, String ip, String id) {
        // counts clicks and shows, reports paid events and runs the pending callback
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                AdCounter.INSTANCE.recordClick(label);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (pendingCallback != null) {
                    pendingCallback.invoke();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Intrinsics.checkNotNullParameter(adError, "adError");
                if (pendingCallback != null) {
                    pendingCallback.invoke();
                }
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Takes ip and id from the holder before dismissAd clears its ad, so the paid
                // listener still gets them.
                InterstitialHolder interstitialHolder = InterstitialHolder.Companion.getOrCreate(label);
                final String nip = interstitialHolder.getIp();
                final String nid = interstitialHolder.getId();
                InterstitialAd ad = interstitialHolder.getCurrentAd();
                if (ad != null) {
                    ad.setOnPaidEventListener(adValue -> reportPaidEvent(nip, nid, AdLoader.this, adValue));
                }
                AdCounter.INSTANCE.recordShow(label);
                // Empties the cache once the ad is showing, so the next requestAd loads a fresh
                // ad.
                interstitialHolder.dismissAd();
                // For "PAGE_ENTER", the next ad is loaded as soon as one is shown.
                if (Intrinsics.areEqual(label, "PAGE_ENTER")) {
                    requestAd();
                }
            }

            private final void reportPaidEvent(String nip, String nid, AdLoader adLoader, AdValue adValue) {
                Intrinsics.checkNotNullParameter(nip, "$nip");
                Intrinsics.checkNotNullParameter(nid, "$nid");
                Intrinsics.checkNotNullParameter(adLoader, "this$0");
                Intrinsics.checkNotNullParameter(adValue, "it");
                AdToolKt.onImpression(adValue, "InterstitialAd", nip, nid, adLoader.label);
            }
        });
        AdLogKt.logVerbose(this.label, ".....Success....", "");
        // Caching replaces any earlier ad for this label and restarts its 40-minute expiry; ip and
        // id are stored afterwards for paid reports.
        InterstitialHolder.Companion.getOrCreate(this.label).cacheAd(interstitialAd, vpn).setNetworkInfo(vpn, ip, id);

    }

    public final void showInterstitial(Activity activity, boolean showLoading, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.pendingCallback = callback;
        // With the switch off or no ids configured, the callback runs at once and no ad is shown.
        if (!this.deploy.on() || this.deploy.emptyIds()) {
            if (this.pendingCallback != null) {
                this.pendingCallback.invoke();
            }
        } else {
            InterstitialHolder holder = InterstitialHolder.Companion.getOrCreate(this.label);
            InterstitialAd ad = holder.getAd();
            if (ad == null) {
                if (this.pendingCallback != null) {
                    this.pendingCallback.invoke();
                }
            } else {
                // The callback then runs later, from the dismiss or failed-to-show event.
                ad.show(activity);
            }

        }
    }

    /**
     * Kotlin reads Companion in a call as the class, not this field, so it calls this instead.
     */
    public static AdLoader getOrCreate(String label) {
        return Companion.getOrCreate(label);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Creates and registers the loader on first request for a label; later calls return the
         * same instance.
         */
        public final AdLoader getOrCreate(String label) {
            Intrinsics.checkNotNullParameter(label, "label");
            AdLoader adLoader = AdLoader.loaders.get(label);
            if (adLoader == null) {
                adLoader = new AdLoader(label);
                AdLoader.loaders.put(label, adLoader);
            }
            return adLoader;
        }
    }
}
