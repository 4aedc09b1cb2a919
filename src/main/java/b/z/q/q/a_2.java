package b.z.q.q;

import androidx.work.impl.workers.ConstraintTrackingWorker;
import com.google.common.util.concurrent.ListenableFuture;

/** {@link ConstraintTrackingWorker} のロックを取って b() を呼ぶか、結果を渡す Runnable。 */
public class a_2 implements Runnable {
    public final ConstraintTrackingWorker l;
    public final ListenableFuture k;

    public a_2(ConstraintTrackingWorker worker, ListenableFuture future) {
        l = worker;
        k = future;
    }

    @Override
    public void run() {
        // The check of r and the call it selects run inside one synchronized block on q.
        synchronized (l.q) {
            if (l.r) {
                l.b();
            } else {
                l.s.m(k);
            }
        }
    }
}
