/*
 * Indexes aggregated ratings by release id inside a coroutine step. invoke casts its first
 * argument to a List, and create stores it on a new instance. invokeSuspend returns a
 * LinkedHashMap from each rating's release id to that rating, without suspending.
 */
package app.release;

import app.database.entity.AggregatedRatingEntity;

import kotlin.collections.CollectionsKt;

import java.util.LinkedHashMap;

import java.util.List;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.collections.MapsKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "no.rensavo.data.release.ReleaseLocalDataSource$loadRatings$2", f = "ReleaseLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class RatingsMapContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object items;

    public RatingsMapContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        RatingsMapContinuation ratingsMap = new RatingsMapContinuation(2, continuation);
        ratingsMap.items = obj;
        return (Continuation<Unit>) (Continuation) ratingsMap;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RatingsMapContinuation) (Object) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // collectionSizeOrDefault uses the real size of a Collection, and mapCapacity scales it so
        // that many entries fit without rehashing. For 30 ratings this gives 30 / 0.75 + 1 = 41;
        // for 5 it gives 7, which the next line raises.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault((Iterable) items, 10));
        // Capacity is never below 16.
        LinkedHashMap ratingsById = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (Object next : (Iterable) items) {
            // A repeated release id replaces the earlier rating but keeps the key's first
            // position, since a LinkedHashMap does not reorder on re-insertion.
            ratingsById.put(((AggregatedRatingEntity) next).getReleaseId(), next);
        }
        return ratingsById;
    }
}
