// Stand-in for AdMob's interstitial ad: a blank ad.
package w5;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.StandInAds;

import l5.FullScreenContentCallback;
import l5.OnPaidEventListener;

public final class a_2 {
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    private boolean shown;

    private a_2() {}

    /** Loads a blank interstitial; a blank unit id fails. */
    public static void b(Context context, String adUnitId, AdRequest request, b_2 loadCallback) {
        StandInAds.load(adUnitId, () -> loadCallback.b(new a_2()), loadCallback::a);
    }

    /** Sets the full-screen content callback. */
    public void c(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Sets the paid-event listener. */
    public void e(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    /** Shows the ad. */
    public void f(Activity activity) {
        boolean shownBefore = shown;
        shown = true;
        StandInAds.show(shownBefore, callback, () -> paidListener);
    }
}
