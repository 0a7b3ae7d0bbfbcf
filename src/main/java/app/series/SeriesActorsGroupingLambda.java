package app.series;

import D7.n_2;
import D7.y_2;

import app.collections.MapLists;

import R7.p_2;

import java.util.LinkedHashMap;
import java.util.List;

import app.database.entity.ReleaseActorRecord;

@K7.f_2(c = "no.rensavo.data.series.SeriesLocalDataSource$loadSeriesReleasesActorsByReleaseId$1", f = "SeriesLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class SeriesActorsGroupingLambda extends K7.j_2 implements p_2 {
    public Object L$0;

    @Override
    public final I7.d_2<y_2> create(Object obj, I7.d_2<?> continuation) {
        // A fresh instance per call holds the list in L$0, so separate calls do not share input.
        SeriesActorsGroupingLambda SeriesActorsGroupingLambda = new SeriesActorsGroupingLambda(2, continuation);
        SeriesActorsGroupingLambda.L$0 = obj;
        return (I7.d_2<y_2>) (I7.d_2) SeriesActorsGroupingLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SeriesActorsGroupingLambda) (Object) create((List<ReleaseActorRecord>) obj, (I7.d_2<?>) obj2)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        J7.a_2 coroutineSingletons = J7.a_2.COROUTINE_SUSPENDED;
        n_2.b(obj);
        Iterable<ReleaseActorRecord> iterable = (List) this.L$0;
        // Key order follows the first occurrence of each releaseId, and rows keep list order
        // within a key. Example: r1, r2, r1 give {r1=[1st, 3rd], r2=[2nd]}. No rows give an empty
        // map.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Object next : iterable) {
            ReleaseActorRecord ReleaseActorRecord = (ReleaseActorRecord) next;
            String key = ReleaseActorRecord.releaseId;
            Object obj3 = linkedHashMap.get(key);
            if (obj3 == null) {
                obj3 = MapLists.newListFor(linkedHashMap, key);
            }
            ((List) obj3).add(ReleaseActorRecord);
        }
        return linkedHashMap;
    }

    // This constructor always throws.
    public SeriesActorsGroupingLambda() {
        super(0);
        throw null;
    }

    public SeriesActorsGroupingLambda(int arity, I7.d_2 completion) {
        super(arity, completion);
    }
}
