/*
 * Suspend lambda that ignores its first argument and turns a Retrofit Response into the change id
 * that ResultWrapper parses from it. Each call to invoke creates a new instance, keeps only the
 * response and runs the body directly, which returns without suspending.
 */
package releasegroup;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import responses.ResultWrapper;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.releasegroup.ReleaseGroupRemoteDataSource$deleteUserReleaseGroup$2", f = "ReleaseGroupRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class DeleteUserReleaseGroupCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public Response response;

    public DeleteUserReleaseGroupCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object unit, Object coroutineScopeRef, Object continuation) {
        DeleteUserReleaseGroupCoroutine coroutine = new DeleteUserReleaseGroupCoroutine(3, (Continuation) continuation);
        // The first argument is never stored, so only the response shapes the result.
        coroutine.response = (Response) coroutineScopeRef;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons $result2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        // Any exception thrown by the parse reaches the caller of invoke unchanged.
        return ResultWrapper.INSTANCE.parseBaseChangeId(this.response);
    }
}
