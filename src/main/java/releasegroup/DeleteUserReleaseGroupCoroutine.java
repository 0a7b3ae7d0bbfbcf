package releasegroup;

import D7.y_2;

import I7.d_2;

import app.http.CoroutineScopeRef;
import responses.ResultWrapper;

@K7.f_2(c = "no.rensavo.data.releasegroup.ReleaseGroupRemoteDataSource$deleteUserReleaseGroup$2", f = "ReleaseGroupRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class DeleteUserReleaseGroupCoroutine extends K7.j_2 implements R7.q_2 {
    public CoroutineScopeRef response;

    public DeleteUserReleaseGroupCoroutine(int arity, d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object unit, Object coroutineScopeRef, Object continuation) {
        DeleteUserReleaseGroupCoroutine coroutine = new DeleteUserReleaseGroupCoroutine(3, (d_2) continuation);
        coroutine.response = (CoroutineScopeRef) coroutineScopeRef;
        return coroutine.invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        J7.a_2 $result2 = J7.a_2.COROUTINE_SUSPENDED;
        D7.n_2.b($result);
        // Returns only the converted response, since a delete carries no group.
        return ResultWrapper.toResult(this.response);
    }
}
