package releasegroup;

import D7.y_2;

import I7.d_2;

import app.http.CoroutineScopeRef;
import responses.ResultWrapper;

import no.rensavo.data.common.model.dto.SingleReleaseGroupResultDto;

@K7.f_2(c = "no.rensavo.data.releasegroup.ReleaseGroupRemoteDataSource$createUserReleaseGroup$2", f = "ReleaseGroupRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class CreateUserReleaseGroupCoroutine extends K7.j_2 implements R7.q_2 {
    public SingleReleaseGroupResultDto p$0;
    public CoroutineScopeRef response;

    public CreateUserReleaseGroupCoroutine(int arity, d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object singleReleaseGroupResultDto, Object coroutineScopeRef, Object continuation) {
        // A new instance per call holds the DTO and the response, so concurrent calls never share
        // state.
        CreateUserReleaseGroupCoroutine coroutine = new CreateUserReleaseGroupCoroutine(3, (d_2) continuation);
        coroutine.p$0 = (SingleReleaseGroupResultDto) singleReleaseGroupResultDto;
        coroutine.response = (CoroutineScopeRef) coroutineScopeRef;
        return coroutine.invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        J7.a_2 $result2 = J7.a_2.COROUTINE_SUSPENDED;
        D7.n_2.b($result);
        SingleReleaseGroupResultDto singleReleaseGroupResultDto = this.p$0;
        CoroutineScopeRef coroutineScopeRef = this.response;
        // Pairs the converted response with the group from the DTO passed in. A null DTO fails
        // here.
        return new D7.l_2<>(ResultWrapper.toResult(coroutineScopeRef), singleReleaseGroupResultDto.group);
    }
}
