/*
 * Suspend lambda that groups release-actor records by release id. invoke builds a fresh instance
 * through create, which stores the list in L$0, and then runs invokeSuspend directly. That body
 * returns a LinkedHashMap from each id to its records without suspending.
 */
package app.series;

import kotlin.ResultKt;
import kotlin.Unit;

import app.screens.ListMaps;

import kotlin.jvm.functions.Function2;

import java.util.LinkedHashMap;
import java.util.List;

import app.database.entity.ReleaseActorRecord;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.series.SeriesLocalDataSource$loadSeriesReleasesActorsByReleaseId$1", f = "SeriesLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class SeriesActorsGroupingLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create to the list argument and read once by invokeSuspend.
    public Object L$0;

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        // Arity 2 covers the record list plus the continuation.
        SeriesActorsGroupingLambda SeriesActorsGroupingLambda = new SeriesActorsGroupingLambda(2, continuation);
        SeriesActorsGroupingLambda.L$0 = obj;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) SeriesActorsGroupingLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SeriesActorsGroupingLambda) (Object) create((List<ReleaseActorRecord>) obj, (kotlin.coroutines.Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Iterable<ReleaseActorRecord> iterable = (List) this.L$0;
        // Keys keep first-seen order, and records keep input order inside each group; for ids a,
        // b, a the result is {a=[r1, r3], b=[r2]}.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Object next : iterable) {
            ReleaseActorRecord ReleaseActorRecord = (ReleaseActorRecord) next;
            String key = ReleaseActorRecord.getReleaseId();
            Object obj3 = linkedHashMap.get(key);
            if (obj3 == null) {
                // On a miss, the list comes from ListMaps.getOrPutList with this map and key, and
                // the record is added to whatever that call returns.
                obj3 = ListMaps.getOrPutList(linkedHashMap, key);
            }
            ((List) obj3).add(ReleaseActorRecord);
        }
        // An empty input list gives an empty map.
        return linkedHashMap;
    }

    // This constructor always throws.
    public SeriesActorsGroupingLambda() {
        super(0);
        throw null;
    }

    public SeriesActorsGroupingLambda(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }
}
