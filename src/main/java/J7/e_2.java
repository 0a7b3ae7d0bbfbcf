/*
 * Restricted coroutine continuation whose resume step rethrows a failed result and otherwise hands
 * that same result back unchanged.
 */
package J7;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;

public final class e_2 extends RestrictedContinuationImpl {
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }

    public e_2(kotlin.coroutines.Continuation completion) {
        super(completion);
    }
}
