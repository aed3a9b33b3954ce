// Stand-in for AdMob's SDK entry point.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {}

    /** Initialises the SDK: the stand-in has no network and nothing to start. */
    public static void initialize(Context context) {
    }
}
