// Stand-in for AdMob's rewarded-ad loader: loads a blank rewarded ad, no network.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import app.ads.reward.AdLoadCallback;
import app.ads.reward.RewardedAd;

public final class lg0 {
    private final String adUnitId;

    /** Throws IllegalStateException without a context or a unit id. */
    public lg0(Context context, String adUnitId) {
        if (context == null) throw new IllegalStateException("Context is null");
        if (adUnitId == null) throw new IllegalStateException("Ad unit id is null");
        this.adUnitId = adUnitId;
    }

    /** Loads on the main looper; a blank unit id fails. */
    public void d(AdRequest request, AdLoadCallback<RewardedAd> callback) {
        StandInAds.load(adUnitId, () -> callback.onAdLoaded(new RewardedAd(adUnitId)), callback::onAdFailedToLoad);
    }
}
