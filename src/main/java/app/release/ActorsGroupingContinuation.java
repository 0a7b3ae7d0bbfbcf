/*
 * Groups actor records by release id inside a coroutine step. invoke casts its first argument to a
 * List, and create copies it onto a new instance together with the continuation. invokeSuspend
 * then walks the list and returns a LinkedHashMap from each release id to the records carrying it.
 * No step suspends, so the map is returned directly.
 */
package app.release;

import app.database.entity.ReleaseActorRecord;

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

@DebugMetadata(c = "no.rensavo.data.release.ReleaseLocalDataSource$loadActors$2", f = "ReleaseLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class ActorsGroupingContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object items;

    public ActorsGroupingContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ActorsGroupingContinuation actorsGrouping = new ActorsGroupingContinuation(2, continuation);
        actorsGrouping.items = obj;
        return (Continuation<Unit>) (Continuation) actorsGrouping;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActorsGroupingContinuation) (Object) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Iterable<ReleaseActorRecord> iterable = (List) items;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // Keys follow the order in which each id first appears, and each group keeps input order.
        // Records with ids r1, r2, r1 give r1 holding the first and third record and r2 the
        // second, provided ListMaps.getOrPutList leaves the list it returns in the map. An empty
        // input gives an empty map.
        for (ReleaseActorRecord record : iterable) {
            String releaseId = record.getReleaseId();
            Object group = linkedHashMap.get(releaseId);
            // The helper is called only on a miss; a hit reuses the list already stored.
            if (group == null) {
                group = ListMaps.getOrPutList(linkedHashMap, releaseId);
            }
            ((List) group).add(record);
        }
        return linkedHashMap;
    }
}
