// Stand-in for AdMob's interstitial ad: a blank ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.internal.ads.StandInAds;

public final class InterstitialAd {
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    private boolean shown;

    private InterstitialAd() {}

    /** Loads a blank interstitial; a blank unit id fails. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        // No ad is fetched and the context and request go unused, unlike AdMob, which requests one
        // over the network.
        StandInAds.load(adUnitId, () -> loadCallback.onAdLoaded(new InterstitialAd()), loadCallback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    public void show(Activity activity) {
        boolean shownBefore = shown;
        shown = true;
        // The activity is ignored and nothing appears, unlike AdMob, which shows the ad in it.
        StandInAds.show(shownBefore, callback, () -> paidListener);
    }
}
