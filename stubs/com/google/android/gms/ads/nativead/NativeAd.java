// Stand-in for AdMob's native ad: a blank ad that reports impression and clicks to its listener.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.internal.ads.StandInAds;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;

public final class NativeAd {
    private final AdListener listener;
    private final MediaContent mediaContent = new MediaContent(null);
    private OnPaidEventListener paidListener;
    private boolean impressionRecorded;

    public NativeAd(AdListener listener) {
        this.listener = listener;
    }

    public String getHeadline() {
        return "";
    }

    public String getBody() {
        return "";
    }

    /** A plain word, so the ad's button shows one. */
    public String getCallToAction() {
        return "Open";
    }

    /** The blank ad has no icon. */
    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    /** First display only: reports the impression, then a paid value of 0 micros. */
    public void recordImpression() {
        if (impressionRecorded) return;
        impressionRecorded = true;
        if (listener != null) listener.onAdImpression();
        StandInAds.paid(paidListener);
    }

    public void performClick() {
        if (listener != null) listener.onAdClicked();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    /** A native ad image. */
    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract double getScale();

        public abstract Uri getUri();

        public abstract int d();

        public abstract int e();
    }
}
