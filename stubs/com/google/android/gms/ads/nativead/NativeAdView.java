// Stand-in for AdMob's native ad view: a FrameLayout holding the asset views of one native ad.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View iconView;
    private View callToActionView;
    private View imageView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getImageView() {
        return imageView;
    }

    public void setImageView(View view) {
        imageView = view;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    /** A click on a registered asset view is the ad's click; display on screen is its impression. */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        for (View asset : new View[]{headlineView, bodyView, iconView, callToActionView, imageView}) {
            // A click here only reaches the ad's listener, and nothing opens, unlike AdMob, which
            // also opens the ad's destination.
            if (asset != null) asset.setOnClickListener(v -> ad.performClick());
        }
        if (isAttachedToWindow()) ad.recordImpression();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching counts as the impression whether or not any part is visible, unlike AdMob,
        // which waits until the ad shows on screen.
        if (nativeAd != null) nativeAd.recordImpression();
    }
}
