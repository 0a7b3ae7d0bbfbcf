package releasegroup;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.database.entity.ReleaseGroupCountsRecord;

import D7.y_2;

import I7.d_2;

@K7.f_2(c = "no.rensavo.data.releasegroup.ReleaseGroupLocalDataSource$loadUserReleaseGroupCounts$1", f = "ReleaseGroupLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class LoadUserReleaseGroupCountsCoroutine extends K7.j_2 implements R7.p_2 {
    public Object p$0;

    public LoadUserReleaseGroupCountsCoroutine(int arity, d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final d_2<y_2> create(Object input, d_2<?> continuation) {
        LoadUserReleaseGroupCountsCoroutine coroutine = new LoadUserReleaseGroupCountsCoroutine(2, continuation);
        coroutine.p$0 = input;
        return (d_2<y_2>) (d_2) coroutine;
    }

    @Override
    public final Object invoke(Object list, Object continuation) {
        return ((LoadUserReleaseGroupCountsCoroutine) (Object) create((List) list, (d_2) continuation)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        J7.a_2 $result2 = J7.a_2.COROUTINE_SUSPENDED;
        D7.n_2.b($result);
        Iterable $this$associateBy$iv = (List) this.p$0;
        int capacity$iv = E7.F_2.a(E7.p_2.i($this$associateBy$iv));
        // The capacity never drops below 16, even for an empty or short list.
        if (capacity$iv < 16) {
            capacity$iv = 16;
        }
        Map associateTo$iv$iv = new LinkedHashMap(capacity$iv);
        for (Object element$iv$iv : $this$associateBy$iv) {
            ReleaseGroupCountsRecord it = (ReleaseGroupCountsRecord) element$iv$iv;
            // Keyed by release group id. With a duplicate id the later record replaces the earlier
            // one, but the key keeps its first position.
            associateTo$iv$iv.put(it.releaseGroupId, element$iv$iv);
        }
        // An empty input list gives an empty map, never null.
        return associateTo$iv$iv;
    }
}
