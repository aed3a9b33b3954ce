/*
 * Client-side wrapper around a remote IBinder that stamps the interface descriptor into request
 * parcels and sends them. A caller gets a parcel from newRequestParcel, writes its arguments, then
 * passes the parcel to one of the three transact methods, each of which recycles it.
 * transactForResult hands the reply parcel to the caller, who must recycle it. The other two
 * methods keep no reply.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {

    public final IBinder remote;

    public final String descriptor;

    public BinderProxy(final IBinder remote, final String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final Parcel newRequestParcel() {
        final Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * On success the caller owns the returned reply. readException rethrows an exception written
     * by the remote side, and in that case the reply is recycled before the exception is rethrown.
     */
    public final Parcel transactForResult(final int code, final Parcel parcel) throws RemoteException {
        final Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, parcel, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        return reply;
    }

    /**
     * FLAG_ONEWAY makes transact return without waiting, so there is no reply parcel and remote
     * exceptions are not reported back.
     */
    public final void sendOneWay(final int code, final Parcel parcel) throws RemoteException {
        try {
            remote.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Waits for the call and surfaces remote exceptions as transactForResult does, but discards
     * the reply.
     */
    public final void transactWithCode(final int code, final Parcel parcel) throws RemoteException {
        final Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }
}
