/*
 * NativeAd.Image implementation that copies five values from the wrapped source at construction: a
 * Drawable unwrapped from source.d(), a Uri from c(), a scale from a(), and two ints from e() and
 * b(). Each remote call is made once in its own try block. A RemoteException is passed to gk0.e
 * and the field falls back to a default, so one failing call does not stop the rest. The getters
 * then return the cached values without calling the source again.
 */
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class o00 extends NativeAd.Image {
    public final n00 a;
    public final Drawable b;
    public final Uri c;
    public final double d;
    public final int e;
    public final int f;

    public o00(n00 source) {
        Drawable drawable;
        this.a = source;
        try {
            IObjectWrapper wrapped = source.d();
            // A null wrapper leaves the drawable null, the same result as a failed call.
            if (wrapped != null) {
                drawable = ObjectWrapper.unwrap(wrapped);
            } else {
                drawable = null;
            }
        } catch (RemoteException ex) {
            gk0.e("", ex);
            drawable = null;
        }
        this.b = drawable;
        Uri uri = null;
        try {
            uri = this.a.c();
        } catch (RemoteException ex) {
            gk0.e("", ex);
        }
        this.c = uri;
        // The scale defaults to 1.0 when the remote call fails.
        double d = 1.0d;
        try {
            d = this.a.a();
        } catch (RemoteException ex) {
            gk0.e("", ex);
        }
        this.d = d;
        // Both ints default to -1 when their call fails.
        int e = -1;
        int f = -1;
        try {
            e = this.a.e();
        } catch (RemoteException ex) {
            gk0.e("", ex);
        }
        this.e = e;
        try {
            f = this.a.b();
        } catch (RemoteException ex) {
            gk0.e("", ex);
        }
        this.f = f;
    }

    @Override
    public final Drawable getDrawable() {
        return this.b;
    }

    @Override
    public final double getScale() {
        return this.d;
    }

    @Override
    public final Uri getUri() {
        return this.c;
    }

    @Override
    public final int d() {
        return this.f;
    }

    @Override
    public final int e() {
        return this.e;
    }
}
