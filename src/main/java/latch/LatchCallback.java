/*
 * Turns success, failure and cancel callbacks into one latch signal, where each outcome calls
 * countDown once.
 */
package latch;

import source.LatchSource;

import callbacks.CancelCallback;
import callbacks.FailureCallback;
import callbacks.SuccessCallback;

import java.util.concurrent.CountDownLatch;

public final class LatchCallback implements
        SuccessCallback,
        FailureCallback,
        CancelCallback {
    public final Object latch;

    public LatchCallback() {
        // With a count of 1, the first outcome releases any waiter, and later outcomes leave the
        // count at zero.
        latch = new CountDownLatch(1);
    }

    public LatchCallback(final LatchSource latchSource) {
        latch = latchSource;
    }

    @Override
    public void onSuccess(Object result) {
        ((CountDownLatch) latch).countDown();
    }

    @Override
    public void onFailure(Exception error) {
        ((CountDownLatch) latch).countDown();
    }

    @Override
    public void onCancel() {
        ((CountDownLatch) latch).countDown();
    }
}
