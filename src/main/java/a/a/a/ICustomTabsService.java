/*
 * Declares a binder interface with two remote calls and a client-side Proxy that turns each call
 * into one blocking transaction on a wrapped IBinder. Each proxy method follows the same steps. It
 * obtains a request and a reply Parcel and writes the interface token, then the single argument.
 * It transacts with a fixed code, rethrows any exception the reply carries, and reads an int in
 * which any nonzero value means true. Both parcels are recycled in finally, whatever the outcome.
 */
package a.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;

/**
 * Binder interface for a remote service. Each method travels as one transaction whose code must
 * match the remote side.
 */
public interface ICustomTabsService extends IInterface {
    boolean newSession(ICustomTabsCallback callback) throws RemoteException;

    boolean warmup(long flags) throws RemoteException;

    public static abstract class Stub extends Binder implements ICustomTabsService {
        public static final int k = 0;


        /**
         * Client-side proxy. Every call is forwarded through the IBinder mRemote.
         */
        public static class Proxy implements ICustomTabsService {
            /**
             * Every transact call and asBinder use this binder; the field is public and not final,
             * so replacing it redirects all later calls.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean newSession(ICustomTabsCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The remote side checks this token before reading any arguments, so it must
                    // match exactly.
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The cast to ICustomTabsCallback.Stub makes a callback of any other
                    // implementation fail with ClassCastException before anything is sent.
                    _data.writeStrongBinder((ICustomTabsCallback.Stub) callback);
                    // Code 3 selects newSession on the remote side. Flag 0 makes the call wait for the
                    // reply.
                    mRemote.transact(3, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote, before the result is read.
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    // Recycling in finally returns both parcels even when transact or
                    // readException throws; neither may be touched after this.
                    _reply.recycle();
                    _data.recycle();
                }
            }


            @Override
            public boolean warmup(long flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The flags go out as a 64-bit long, so the receiving side must read a long at
                    // this position.
                    _data.writeLong(flags);
                    // Code 2 selects warmup.
                    mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
