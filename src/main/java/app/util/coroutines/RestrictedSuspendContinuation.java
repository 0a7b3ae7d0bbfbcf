package app.util.coroutines;

/**
 * Continuation base whose context is always the empty coroutine context.
 */
public abstract class RestrictedSuspendContinuation extends K7.a_2 {
    public RestrictedSuspendContinuation(I7.d_2<Object> continuation) {
        super(continuation);
        // A null continuation is accepted and skips the context check.
        if (continuation != null && continuation.getContext() != I7.h_2.a) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
        }
    }

    @Override
    public final I7.f_2 getContext() {
        // Always the same value the constructor checks against, whatever context the continuation
        // carried.
        return I7.h_2.a;
    }
}
