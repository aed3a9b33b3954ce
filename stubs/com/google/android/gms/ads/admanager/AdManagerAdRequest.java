// Stand-in for AdMob's ad manager request.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

public final class AdManagerAdRequest extends AdRequest {
    private AdManagerAdRequest() {}

    public static final class Builder {
        /**
         * The builder here only builds, unlike AdMob's, which also takes custom targeting.
         */
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
