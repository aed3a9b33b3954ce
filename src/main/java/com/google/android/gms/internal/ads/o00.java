package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;

public final class o00 extends o5.b_2 {
    public final n00 a;
    public final Drawable b;
    public final Uri c;
    public final double d;
    public final int e;
    public final int f;

    /**
     * Each value is fetched in its own try block, so one RemoteException only resets that field:
     * drawable and uri to null, d to 1.0, and e and f to -1.
     */
    public o00(n00 source) {
        Drawable drawable;
        this.a = source;
        try {
            z6.a_2 wrapped = source.d();
            if (wrapped != null) {
                drawable = (Drawable) z6.b_2.i0(wrapped);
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
        double d = 1.0d;
        try {
            d = this.a.a();
        } catch (RemoteException ex) {
            gk0.e("", ex);
        }
        this.d = d;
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
    public final Drawable a() {
        return this.b;
    }

    @Override
    public final double b() {
        return this.d;
    }

    @Override
    public final Uri c() {
        return this.c;
    }

    /**
     * Returns the value cached from source.b(), not from source.d().
     */
    @Override
    public final int d() {
        return this.f;
    }

    @Override
    public final int e() {
        return this.e;
    }
}
