/*
 * Base for continuations restricted to the empty coroutine context; getContext ignores the parent
 * and always reports that context.
 */
package app.util.coroutines;

/**
 * Continuation base whose context is always the empty coroutine context.
 */
public abstract class RestrictedSuspendContinuation extends kotlin.coroutines.jvm.internal.BaseContinuationImpl {
    public RestrictedSuspendContinuation(kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        // A null parent is accepted; a non-null parent whose context is anything but
        // EmptyCoroutineContext is rejected with IllegalArgumentException.
        if (continuation != null && continuation.getContext() != kotlin.coroutines.EmptyCoroutineContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
        }
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getContext() {
        return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
    }
}
