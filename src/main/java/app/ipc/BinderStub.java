/*
 * Service-side Binder base that registers itself under a descriptor and routes incoming calls to
 * handleTransaction. onTransact lets Binder handle system codes and checks the interface token on
 * app codes before delegating. Subclasses override handleTransaction to read arguments and write
 * replies.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {

    public BinderStub(final String descriptor) {
        // Makes queryLocalInterface return this object for the descriptor, so callers in the same
        // process can use it directly.
        attachInterface(this, descriptor);
    }

    /**
     * Subclasses must override this, because the base version throws a NullPointerException for
     * every code.
     */
    public boolean handleTransaction(
            final int code,
            final Parcel parcel,
            final Parcel reply,
            final int flags
    ) throws RemoteException {
        throw null;
    }

    @Override
    public final boolean onTransact(
            final int code,
            final Parcel parcel,
            final Parcel reply,
            final int flags
    ) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions handled by Binder itself.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            // A system code that Binder does not handle still falls through to handleTransaction.
            if (super.onTransact(code, parcel, reply, flags)) {
                return true;
            }
        } else {
            // Throws a SecurityException when the caller's token differs from this descriptor, the
            // same token that BinderProxy.newRequestParcel writes.
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransaction(code, parcel, reply, flags);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

}
