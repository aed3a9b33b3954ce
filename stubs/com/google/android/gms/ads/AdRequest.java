// Stand-in for AdMob's ad request: carries nothing, the stand-in loads need no targeting.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest() {}

    /** The request as the loaders read it. */
    public AdRequest a() {
        return this;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
