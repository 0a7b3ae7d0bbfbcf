/*
 * Coroutine continuation bound to a given context; resuming it rethrows a failed result and
 * otherwise returns that result unchanged.
 */
package J7;

import kotlin.ResultKt;

public final class f_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }

    public f_2(kotlin.coroutines.Continuation completion, kotlin.coroutines.CoroutineContext context) {
        super(completion, context);
    }
}
