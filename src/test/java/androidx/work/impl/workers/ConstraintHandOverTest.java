/*
 * Checks both branches of ConstraintHandOver on a real ConstraintTrackingWorker built with empty
 * parameters and a mocked Context. With constraints unmet, the worker's future is already retry
 * when run returns. Otherwise it stays pending until the inner future completes and then carries
 * the inner result.
 */
package androidx.work.impl.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.Mockito.mock;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.SettableFuture;

import org.junit.Test;

import java.util.Collections;
import java.util.UUID;

public class ConstraintHandOverTest {
    static ConstraintTrackingWorker worker() {
        // The parameters hold a random id, empty input data, no tags, run attempt 0 and nulls for
        // the remaining arguments.
        return new ConstraintTrackingWorker(mock(Context.class), new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, null, null, null, null, null));
    }

    @Test
    public void unmetConstraintsRetry() throws Exception {
        ConstraintTrackingWorker worker = worker();
        worker.mAreConstraintsUnmet = true;
        new ConstraintHandOver(worker, SettableFuture.create()).run();
        // get() cannot block here, because the retry branch has completed mFuture before run
        // returns.
        assertEquals(Result.retry(), worker.mFuture.get());
    }

    @Test
    public void resultFollowsTheInnerFuture() throws Exception {
        ConstraintTrackingWorker worker = worker();
        SettableFuture<Result> inner = SettableFuture.create();
        new ConstraintHandOver(worker, inner).run();
        // Still pending: run only linked mFuture to inner and did not complete it.
        assertFalse(worker.mFuture.isDone());
        inner.set(Result.success());
        assertEquals(Result.success(), worker.mFuture.get());
    }
}
