/*
 * Suspend lambda that takes a single-release-group patch DTO and a Retrofit Response and returns a
 * Pair. The Pair holds the change id that ResultWrapper parses from the response and the group
 * taken from the patch DTO. Each call to invoke builds a new instance, stores both arguments and
 * runs invokeSuspend directly. Because the body never suspends, the Pair is the immediate return
 * value.
 */
package releasegroup;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import responses.ResultWrapper;

import no.rensavo.data.common.model.dto.SingleReleaseGroupPatchDto;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.releasegroup.ReleaseGroupRemoteDataSource$updateReleaseGroup$2", f = "ReleaseGroupRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class UpdateReleaseGroupCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public SingleReleaseGroupPatchDto p$0;

    public Response response;

    public UpdateReleaseGroupCoroutine(int arity, Continuation $completion) {
        super(arity, $completion);
    }

    @Override
    public final Object invoke(Object singleReleaseGroupPatchDto, Object coroutineScopeRef, Object $completion) {
        UpdateReleaseGroupCoroutine coroutine = new UpdateReleaseGroupCoroutine(3, (Continuation) $completion);
        coroutine.p$0 = (SingleReleaseGroupPatchDto) singleReleaseGroupPatchDto;
        coroutine.response = (Response) coroutineScopeRef;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons $result2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value holds a failure; with the Unit passed from invoke,
        // execution just proceeds.
        kotlin.ResultKt.throwOnFailure($result);
        SingleReleaseGroupPatchDto singleReleaseGroupPatchDto = this.p$0;
        Response coroutineScopeRef = this.response;
        // Parsing comes first, so a failure there means the DTO's group is never read, and the
        // exception reaches the caller of invoke.
        return new kotlin.Pair<>(ResultWrapper.INSTANCE.parseBaseChangeId(coroutineScopeRef), singleReleaseGroupPatchDto.getGroup());
    }
}
