// Stand-in for AdMob's interstitial load callback.
package w5;

import l5.LoadAdError;

public abstract class b_2 {
    /** The load failed. */
    public void a(LoadAdError error) {}

    /** The ad loaded. */
    public void b(a_2 ad) {}
}
