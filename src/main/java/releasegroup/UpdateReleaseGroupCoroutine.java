package releasegroup;

import D7.y_2;

import I7.d_2;

import app.http.CoroutineScopeRef;
import responses.ResultWrapper;

import no.rensavo.data.common.model.dto.SingleReleaseGroupPatchDto;

@K7.f_2(c = "no.rensavo.data.releasegroup.ReleaseGroupRemoteDataSource$updateReleaseGroup$2", f = "ReleaseGroupRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class UpdateReleaseGroupCoroutine extends K7.j_2 implements R7.q_2 {
    public SingleReleaseGroupPatchDto p$0;

    public CoroutineScopeRef response;

    public UpdateReleaseGroupCoroutine(int arity, d_2 $completion) {
        super(arity, $completion);
    }

    @Override
    public final Object invoke(Object singleReleaseGroupPatchDto, Object coroutineScopeRef, Object $completion) {
        // A new instance per call holds both arguments, so concurrent calls never share the DTO or
        // the response fields.
        UpdateReleaseGroupCoroutine coroutine = new UpdateReleaseGroupCoroutine(3, (d_2) $completion);
        coroutine.p$0 = (SingleReleaseGroupPatchDto) singleReleaseGroupPatchDto;
        coroutine.response = (CoroutineScopeRef) coroutineScopeRef;
        return coroutine.invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        J7.a_2 $result2 = J7.a_2.COROUTINE_SUSPENDED;
        D7.n_2.b($result);
        SingleReleaseGroupPatchDto singleReleaseGroupPatchDto = this.p$0;
        CoroutineScopeRef coroutineScopeRef = this.response;
        // Pairs the converted response with the group taken from the patch DTO passed in, not with
        // anything read from the response.
        return new D7.l_2<>(ResultWrapper.toResult(coroutineScopeRef), singleReleaseGroupPatchDto.group);
    }
}
