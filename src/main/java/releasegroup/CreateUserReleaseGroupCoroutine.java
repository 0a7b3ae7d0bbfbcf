/*
 * Suspend lambda that takes a single-release-group result DTO and a Retrofit Response and returns
 * a Pair. The Pair holds the change id that ResultWrapper parses from the response and the group
 * carried by the DTO. Each call to invoke builds a fresh instance, stores both arguments in its
 * fields and runs invokeSuspend at once. The body has no suspension point, so the Pair comes back
 * directly as the call's result.
 */
package releasegroup;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import responses.ResultWrapper;

import no.rensavo.data.common.model.dto.SingleReleaseGroupResultDto;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.releasegroup.ReleaseGroupRemoteDataSource$createUserReleaseGroup$2", f = "ReleaseGroupRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class CreateUserReleaseGroupCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public SingleReleaseGroupResultDto p$0;
    public Response response;

    public CreateUserReleaseGroupCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object singleReleaseGroupResultDto, Object coroutineScopeRef, Object continuation) {
        CreateUserReleaseGroupCoroutine coroutine = new CreateUserReleaseGroupCoroutine(3, (Continuation) continuation);
        coroutine.p$0 = (SingleReleaseGroupResultDto) singleReleaseGroupResultDto;
        coroutine.response = (Response) coroutineScopeRef;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons $result2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure; invoke passes Unit, so on that path the
        // body just continues.
        kotlin.ResultKt.throwOnFailure($result);
        SingleReleaseGroupResultDto singleReleaseGroupResultDto = this.p$0;
        Response coroutineScopeRef = this.response;
        // The response is parsed before the group is read, and an exception from either step
        // propagates to whoever called invoke.
        return new kotlin.Pair<>(ResultWrapper.INSTANCE.parseBaseChangeId(coroutineScopeRef), singleReleaseGroupResultDto.getGroup());
    }
}
