/* Stand-in for the mobile-ads SDK: nothing is fetched or drawn. */
package d.b.b.a.h.a;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.List;

/** Keeps the SDK's initialisation state and the listeners waiting for it. */
public class mt {
    public static mt g;
    public final List<OnInitializationCompleteListener> b = new ArrayList<>();
    public final Object c = new Object();
    public boolean e;
    public boolean f;
    public InitializationStatus h;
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

    public InitializationStatus c() {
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

        public void V1(String appId, IObjectWrapper context) throws RemoteException {
        }
    }
}
