package b.z.q.q;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.SettableFuture;

import org.junit.Test;

public class ConstraintHandOverTest {
    @Test
    public void unmetConstraintsRetry() throws Exception {
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker();
        worker.r = true;
        new a_2(worker, SettableFuture.create()).run();
        assertEquals(ConstraintTrackingWorker.RETRY, worker.s.get());
    }

    @Test
    public void resultFollowsTheInnerFuture() throws Exception {
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker();
        SettableFuture<Object> inner = SettableFuture.create();
        new a_2(worker, inner).run();
        assertFalse(worker.s.isDone());
        inner.set("success");
        assertEquals("success", worker.s.get());
    }
}
