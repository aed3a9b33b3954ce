/*
 * Wraps one rewarded-ad load request as a Runnable that can be posted to any thread or executor.
 * run creates an lg0 for the stored context and ad unit id, then passes it the value of
 * request.a() together with the callback. An IllegalStateException is passed with the tag
 * "RewardedAd.load" to rd0.c(context) instead of escaping run.
 */
package app.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.lg0;
import com.google.android.gms.internal.ads.rd0;

public final class RewardedAdLoadTask implements Runnable {

    public final Context context;
    public final String adUnitId;
    public final AdRequest request;
    public final RewardedAdLoadCallback callback;

    public RewardedAdLoadTask(
            Context context,
            String adUnitId,
            AdRequest request,
            RewardedAdLoadCallback callback
    ) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            lg0 loader = new lg0(context, adUnitId);
            loader.d(request.a(), callback);
        } catch (IllegalStateException illegalStateException) {
            rd0.c(context).a(illegalStateException, "RewardedAd.load");
        }
    }
}
