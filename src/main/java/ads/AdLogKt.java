/*
 * Writes ad lifecycle messages to logcat under the tag "ADTAG". logVerbose also marks messages
 * written while the VPN is connected by putting "...V" between label and action.
 */
package ads;

import android.util.Log;

import app.dialog.VpnRepository;

import kotlin.jvm.internal.Intrinsics;

public final class AdLogKt {
    public static final void log(String label, String action, String other) {
        Intrinsics.checkNotNullParameter(label, "<this>");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(other, "other");
        // Plain concatenation, so "PAGE_ENTER" with ".....Max...." logs "PAGE_ENTER.....Max....".
        Log.d("ADTAG", label + action + other);
    }

    public static final void logVerbose(String label, String action, String other) {
        Intrinsics.checkNotNullParameter(label, "<this>");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(other, "other");
        if (!VpnRepository.INSTANCE.isConnected()) {
            label = label + action + other;
        } else {
            // For example, ".....Start...." for "PAGE_ENTER" with the VPN connected logs
            // "PAGE_ENTER...V.....Start....".
            label = label + "...V" + action + other;
        }
        Log.d("ADTAG", label);
    }
}
