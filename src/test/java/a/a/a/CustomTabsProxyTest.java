/*
 * Runs the ICustomTabsService proxy against an in-process Binder that plays the remote side.
 * Remote records the transaction code and the argument it read, then answers with a boolean or a
 * written exception. This lets the test check that each proxy method picks its code, marshals its
 * argument, decodes the reply and rethrows a remote failure.
 */
package a.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.withSettings;

import android.os.Binder;
import android.os.Parcel;
import android.support.customtabs.ICustomTabsCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsProxyTest {
    /** Plays the browser's side: checks the token, reads the argument, answers. */
    static class Remote extends Binder {
        int code;
        Object argument;
        boolean answer;
        boolean fails;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("android.support.customtabs.ICustomTabsService");
            this.code = code;
            // Code 2 carries a long (warmup); any other code is read as a binder (newSession).
            argument = code == 2 ? (Object) data.readLong() : data.readStrongBinder();
            if (fails) {
                // A written exception replaces the result, so the proxy's readException throws it
                // and no int is read.
                reply.writeException(new SecurityException("refused"));
            } else {
                reply.writeNoException();
                reply.writeInt(answer ? 1 : 0);
            }
            return true;
        }
    }

    @Test
    public void callsReachTheRemoteService() throws Exception {
        Remote remote = new Remote();
        ICustomTabsService.Stub.Proxy proxy = new ICustomTabsService.Stub.Proxy(remote);
        remote.answer = true;
        assertTrue(proxy.warmup(7L));
        assertEquals(2, remote.code);
        assertEquals(7L, remote.argument);

        // The mock runs the real Stub constructor, so the callback is a working Binder whose
        // asBinder returns itself.
        ICustomTabsCallback callback = mock(ICustomTabsCallback.Stub.class,
                withSettings().useConstructor().defaultAnswer(CALLS_REAL_METHODS));
        remote.answer = false;
        assertFalse(proxy.newSession(callback));
        assertEquals(3, remote.code);
        // Both sides run in one process, so the binder read back is the same object.
        assertSame(callback.asBinder(), remote.argument);

        remote.fails = true;
        try {
            proxy.warmup(1L);
            fail();
        } catch (SecurityException e) {
            // The exception crosses the parcel with its type and message intact.
            assertEquals("refused", e.getMessage());
        }
    }
}
