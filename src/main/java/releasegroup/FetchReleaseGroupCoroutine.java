/*
 * Suspend lambda that maps a single-release-group result DTO to the group it holds. invoke goes
 * through create, which makes a new instance and keeps the input in its result field. It then
 * calls invokeSuspend on that instance with Unit. The body has no suspension point, so the group
 * is returned as the value of the call.
 */
package releasegroup;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import no.rensavo.data.common.model.dto.SingleReleaseGroupResultDto;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.releasegroup.ReleaseGroupRemoteDataSource$fetchReleaseGroup$2", f = "ReleaseGroupRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class FetchReleaseGroupCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object result;

    public FetchReleaseGroupCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object input, Continuation<?> continuation) {
        FetchReleaseGroupCoroutine fetchReleaseGroupCoroutine = new FetchReleaseGroupCoroutine(2, continuation);
        fetchReleaseGroupCoroutine.result = input;
        return (Continuation<Unit>) (Continuation) fetchReleaseGroupCoroutine;
    }

    @Override
    public final Object invoke(Object input, Object continuation) {
        // The cast to SingleReleaseGroupResultDto happens before create runs, so an input of the
        // wrong type fails with ClassCastException and no instance is built.
        return ((FetchReleaseGroupCoroutine) (Object) create((SingleReleaseGroupResultDto) input, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons $result2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        // The result field is cast again here because create stores it untyped.
        return ((SingleReleaseGroupResultDto) this.result).getGroup();
    }
}
