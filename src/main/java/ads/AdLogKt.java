package ads;

import android.util.Log;

import app.dialog.VpnRepository;

import kotlin.jvm.internal.Intrinsics;

public final class AdLogKt {
    public static final void log(String label, String action, String other) {
        Intrinsics.checkNotNullParameter(label, "<this>");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(other, "other");
        Log.d("ADTAG", label + action + other);
    }

    /**
     * Bit 2 of the mask means `other` was omitted, so it becomes "".
     */
    public static void log$default(String label, String action, String other, int i, Object obj) {
        if ((i & 2) != 0) {
            other = "";
        }
        log(label, action, other);
    }

    /**
     * Inserts "...V" when the VPN is connected, so the log shows which network the event happened
     * on.
     */
    public static final void logVerbose(String label, String action, String other) {
        Intrinsics.checkNotNullParameter(label, "<this>");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(other, "other");
        if (!VpnRepository.INSTANCE.isConnected()) {
            label = label + action + other;
        } else {
            label = label + "...V" + action + other;
        }
        Log.d("ADTAG", label);
    }

    public static void logVerbose$default(String label, String action, String other, int i, Object obj) {
        if ((i & 2) != 0) {
            other = "";
        }
        logVerbose(label, action, other);
    }
}
