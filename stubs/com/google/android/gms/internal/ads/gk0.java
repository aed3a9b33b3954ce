// Stand-in for AdMob's internal error log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class gk0 {
    private gk0() {}

    public static void e(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
