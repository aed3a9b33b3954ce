package app.ads.reward;

import com.google.android.gms.ads.LoadAdError;

/**
 * Receives the result of one ad load: the loaded ad, or the error.
 */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
