package releasegroup;

import D7.y_2;

import I7.d_2;

import no.rensavo.data.common.model.dto.SingleReleaseGroupResultDto;

@K7.f_2(c = "no.rensavo.data.releasegroup.ReleaseGroupRemoteDataSource$fetchReleaseGroup$2", f = "ReleaseGroupRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class FetchReleaseGroupCoroutine extends K7.j_2 implements R7.p_2 {
    public Object result;

    public FetchReleaseGroupCoroutine(int arity, d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final d_2<y_2> create(Object input, d_2<?> continuation) {
        // Each call builds a fresh instance that holds its own input, so two calls never share the
        // result field.
        FetchReleaseGroupCoroutine fetchReleaseGroupCoroutine = new FetchReleaseGroupCoroutine(2, continuation);
        fetchReleaseGroupCoroutine.result = input;
        return (d_2<y_2>) (d_2) fetchReleaseGroupCoroutine;
    }

    @Override
    public final Object invoke(Object input, Object continuation) {
        return ((FetchReleaseGroupCoroutine) (Object) create((SingleReleaseGroupResultDto) input, (d_2) continuation)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        J7.a_2 $result2 = J7.a_2.COROUTINE_SUSPENDED;
        D7.n_2.b($result);
        // Returns only the group from the result DTO. The cast in invoke has already failed for
        // any other input type.
        return ((SingleReleaseGroupResultDto) this.result).group;
    }
}
