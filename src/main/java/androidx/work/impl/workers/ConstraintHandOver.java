/*
 * Settles a ConstraintTrackingWorker's result: unmet constraints make the worker retry, and
 * otherwise the worker's mFuture is tied to innerFuture.
 */
package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

/** {@link ConstraintTrackingWorker} のロックを取って setFutureRetry() を呼ぶか、結果を渡す Runnable。 */
public class ConstraintHandOver implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final ListenableFuture innerFuture;

    public ConstraintHandOver(ConstraintTrackingWorker worker, ListenableFuture future) {
        this.worker = worker;
        innerFuture = future;
    }

    @Override
    public void run() {
        // The check of mAreConstraintsUnmet and the call it selects run inside one synchronized
        // block on mLock.
        synchronized (worker.mLock) {
            if (worker.mAreConstraintsUnmet) {
                worker.setFutureRetry();
            } else {
                // setFuture does not complete mFuture now; mFuture completes later with whatever
                // innerFuture ends with.
                worker.mFuture.setFuture(innerFuture);
            }
        }
    }
}
