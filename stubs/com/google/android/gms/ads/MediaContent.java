// Stand-in for AdMob's native media content.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

/**
 * A plain holder of one image in this stub, unlike AdMob, where MediaContent is an interface.
 */
public final class MediaContent {
    private final Drawable mainImage;

    public MediaContent(Drawable mainImage) {
        this.mainImage = mainImage;
    }

    public Drawable getMainImage() {
        return mainImage;
    }
}
