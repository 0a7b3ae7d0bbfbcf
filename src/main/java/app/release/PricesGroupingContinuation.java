/*
 * Groups price entities by release id inside a coroutine step. invoke casts its first argument to
 * a List, and create stores it on a new instance with the continuation. invokeSuspend returns a
 * LinkedHashMap from each release id to its prices. Nothing suspends, so the map comes back
 * directly.
 */
package app.release;

import app.database.entity.PriceEntity;

import app.screens.ListMaps;

import java.util.LinkedHashMap;

import java.util.List;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "no.rensavo.data.release.ReleaseLocalDataSource$loadPrices$3", f = "ReleaseLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class PricesGroupingContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object items;

    public PricesGroupingContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        PricesGroupingContinuation pricesGroupingContinuation = new PricesGroupingContinuation(2, continuation);
        pricesGroupingContinuation.items = obj;
        return (Continuation<Unit>) (Continuation) pricesGroupingContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PricesGroupingContinuation) (Object) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Iterable<PriceEntity> iterable = (List) items;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // Ids keep their first-seen order and prices keep input order within each group. For ids
        // p1, p2, p2, p1 holds the first price and p2 the other two, provided
        // ListMaps.getOrPutList stores the list it returns under the id. No prices means an empty
        // map.
        for (PriceEntity record : iterable) {
            String releaseId = record.getReleaseId();
            Object group = linkedHashMap.get(releaseId);
            // A hit reuses the stored list, so ListMaps.getOrPutList runs only once per distinct
            // id.
            if (group == null) {
                group = ListMaps.getOrPutList(linkedHashMap, releaseId);
            }
            ((List) group).add(record);
        }
        return linkedHashMap;
    }
}
