// Stand-in for AdMob's internal exception reporter: one per process, it logs what it is given.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class rd0 {
    private static rd0 instance;

    private rd0() {}

    public static synchronized rd0 c(Context context) {
        if (instance == null) instance = new rd0();
        return instance;
    }

    /** Reports an exception caught at the named call site. */
    public void a(Throwable error, String where) {
        Log.e("Ads", where, error);
    }
}
