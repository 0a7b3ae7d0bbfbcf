/*
 * Client side of a binder interface. It holds the remote IBinder and its descriptor, sends a
 * prepared parcel as a synchronous call (flags 0), and rethrows any exception the remote side
 * wrote into the reply.
 */
package app.signin.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteBinderProxy implements IInterface {
    public final String descriptor;
    public final IBinder remote;

    public RemoteBinderProxy(IBinder iBinder, String str) {
        this.remote = iBinder;
        this.descriptor = str;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Both parcels are recycled in finally, so the caller's parcel must not be touched after this
     * call, even when transact throws.
     */
    public final void transactAndReadException(Parcel parcel, int code) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            this.remote.transact(code, parcel, parcelObtain, 0);
            parcelObtain.readException();
        } finally {
            parcel.recycle();
            parcelObtain.recycle();
        }
    }
}
