/*
 * Groups release genre entities by release id inside a coroutine step. invoke casts its first
 * argument to a List, and create stores it on a new instance with the continuation. invokeSuspend
 * then builds and returns a LinkedHashMap from each release id to its entities. Nothing suspends,
 * so the map is returned directly.
 */
package app.release;

import app.database.entity.ReleaseGenreEntity;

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

@DebugMetadata(c = "no.rensavo.data.release.ReleaseLocalDataSource$loadGenres$1", f = "ReleaseLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class GenresGroupingContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object items;

    public GenresGroupingContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        GenresGroupingContinuation genresGroupingContinuation = new GenresGroupingContinuation(2, continuation);
        genresGroupingContinuation.items = obj;
        return (Continuation<Unit>) (Continuation) genresGroupingContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GenresGroupingContinuation) (Object) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Iterable<ReleaseGenreEntity> iterable = (List) items;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // Groups appear in the order their ids are first seen, and entries keep input order. For
        // ids g1, g1, g2, g1 holds the first two entities and g2 the third, provided
        // ListMaps.getOrPutList leaves the list it returns stored under the id. An empty list
        // yields an empty map.
        for (ReleaseGenreEntity record : iterable) {
            String releaseId = record.getReleaseId();
            Object group = linkedHashMap.get(releaseId);
            // Only a missing key reaches ListMaps.getOrPutList; an existing list is reused.
            if (group == null) {
                group = ListMaps.getOrPutList(linkedHashMap, releaseId);
            }
            ((List) group).add(record);
        }
        return linkedHashMap;
    }
}
