// Stand-in for AdMob's native ad image source (a remote interface, so each read may throw).
package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface n00 {
    /** The scale. */
    double a() throws RemoteException;

    int b() throws RemoteException;

    /** The uri. */
    Uri c() throws RemoteException;

    /** The drawable, wrapped. */
    IObjectWrapper d() throws RemoteException;

    int e() throws RemoteException;
}
