package sdk;

import com.facebook.FacebookSdk;

/**
 * Whether the Facebook SDK may log: it must be initialized, with automatic event logging on.
 */
public final class SdkStatus {

    private SdkStatus() {
    }

    public static boolean isLoggingEnabled() {
        return FacebookSdk.isInitialized() && FacebookSdk.getAutoLogAppEventsEnabled();
    }
}
