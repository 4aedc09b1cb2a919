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
public interface b_2 extends IInterface {
    boolean U0(ICustomTabsCallback callback) throws RemoteException;

    boolean e3(long flags) throws RemoteException;

    public static abstract class a_2 extends Binder implements b_2 {
        public static final int k = 0;


        /**
         * Client-side proxy. Every call is forwarded through the IBinder k.
         */
        public static class a_3 implements b_2 {
            public IBinder k;

            public a_3(IBinder remote) {
                this.k = remote;
            }

            @Override
            public IBinder asBinder() {
                return k;
            }

            @Override
            public boolean U0(ICustomTabsCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The remote side checks this token before reading any arguments, so it must
                    // match exactly.
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeStrongBinder((ICustomTabsCallback.Stub) callback);
                    // Code 3 selects U0 on the remote side. Flag 0 makes the call wait for the
                    // reply.
                    k.transact(3, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote, before the result is read.
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }


            @Override
            public boolean e3(long flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeLong(flags);
                    // Code 2 selects e3.
                    k.transact(2, _data, _reply, 0);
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
