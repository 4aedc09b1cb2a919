/* Stand-in for the mobile-ads SDK (not served): nothing is fetched or drawn. */
package d.b.b.a.h.a;

import android.content.Context;
import android.os.RemoteException;

import d.b.b.a.a.v.b_2;
import d.b.b.a.a.v.c_2;

import java.util.ArrayList;
import java.util.List;

/** Keeps the SDK's initialisation state and the listeners waiting for it. */
public class mt {
    public static mt g;
    public final List<c_2> b = new ArrayList<>();
    public final Object c = new Object();
    public boolean e;
    public boolean f;
    public b_2 h;
    public Client d_4;

    public static mt a() {
        synchronized (mt.class) {
            if (g == null) {
                g = new mt();
            }
            return g;
        }
    }

    public String b() {
        return "stand-in-1";
    }

    public b_2 c() {
        return h;
    }

    public void d(Context context) {
        if (d_4 == null) {
            d_4 = new Client();
        }
    }

    /** The SDK's service: initialising completes at once and tells the registered listener. */
    public static class Client {
        public lt listener;

        public void j2(lt listener) throws RemoteException {
            this.listener = listener;
        }

        public void A3(c50 adapterCreator) throws RemoteException {
        }

        public void b() throws RemoteException {
            listener.a();
        }

        public void V1(String appId, d.b.b.a.e.b_2<?> context) throws RemoteException {
        }
    }
}
