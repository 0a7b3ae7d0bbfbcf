package releasegroup;

import java.util.LinkedHashMap;
import java.util.List;

import app.database.entity.ReleaseActorRecord;
import app.outline.MapOutlines;

import D7.y_2;

import I7.d_2;

@K7.f_2(c = "no.rensavo.data.releasegroup.ReleaseGroupLocalDataSource$loadUserReleaseGroupReleasesActors$1", f = "ReleaseGroupLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class LoadUserReleaseGroupActorsCoroutine extends K7.j_2 implements R7.p_2 {
    public Object p$0;

    public LoadUserReleaseGroupActorsCoroutine(int arity, d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final d_2<y_2> create(Object input, d_2<?> continuation) {
        LoadUserReleaseGroupActorsCoroutine coroutine = new LoadUserReleaseGroupActorsCoroutine(2, continuation);
        coroutine.p$0 = input;
        return (d_2<y_2>) (d_2) coroutine;
    }

    @Override
    public final Object invoke(Object list, Object continuation) {
        return ((LoadUserReleaseGroupActorsCoroutine) (Object) create((List) list, (d_2) continuation)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        J7.a_2 $result2 = J7.a_2.COROUTINE_SUSPENDED;
        D7.n_2.b($result);
        Iterable records = (List) this.p$0;
        LinkedHashMap actorsByRelease = new LinkedHashMap();
        // Buckets records by release id in first-seen order, and each bucket keeps the input order
        // of its records.
        for (Object element : records) {
            String releaseId = ((ReleaseActorRecord) element).releaseId;
            Object group = actorsByRelease.get(releaseId);
            if (group == null) {
                // The list that putNewList returns is used as the bucket, so later records with
                // this id land in the same list.
                group = MapOutlines.putNewList(actorsByRelease, releaseId);
            }
            ((List) group).add(element);
        }
        // A release with no records is absent from the map rather than mapped to an empty list.
        return actorsByRelease;
    }
}
