package crashreport;

import android.util.Log;

/**
 * Reports a crash that was caught and recorded, to the log.
 */
public final class CrashLogger {

    private static final String TAG = "CrashLogger";

    private CrashLogger() {
    }

    public static void report(Throwable e) {
        Log.e(TAG, "Recorded crash", e);
    }
}
