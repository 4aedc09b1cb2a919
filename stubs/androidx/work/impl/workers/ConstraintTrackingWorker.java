/* Stand-in for WorkManager's worker (not served): the lock, the constraint flag and the result. */
package androidx.work.impl.workers;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintTrackingWorker {
    public static final String RETRY = "retry";
    public final Object q = new Object();
    public volatile boolean r;
    public final Result s = new Result();

    /** Sets the result to retry. */
    public void b() {
        s.m(Futures.immediateFuture(RETRY));
    }

    /** The worker's result. */
    public static class Result extends AbstractFuture<Object> {
        /** Makes this result follow the given future. */
        public boolean m(ListenableFuture future) {
            return setFuture(future);
        }
    }
}
