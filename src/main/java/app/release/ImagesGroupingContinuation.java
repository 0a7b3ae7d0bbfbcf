/*
 * Groups image entities by the id of the entity they belong to, inside a coroutine step. invoke
 * casts its first argument to a List, and create stores it on a new instance with the
 * continuation. invokeSuspend returns a LinkedHashMap from entity id to that entity's images,
 * without suspending.
 */
package app.release;

import app.database.entity.ImageEntity;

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

@DebugMetadata(c = "no.rensavo.data.release.ReleaseLocalDataSource$loadImages$2", f = "ReleaseLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class ImagesGroupingContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object items;

    public ImagesGroupingContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ImagesGroupingContinuation imagesGrouping = new ImagesGroupingContinuation(2, continuation);
        imagesGrouping.items = obj;
        return (Continuation<Unit>) (Continuation) imagesGrouping;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImagesGroupingContinuation) (Object) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Iterable<ImageEntity> iterable = (List) items;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // Key order follows the first appearance of each entity id, and images keep input order
        // within a group. Ids e1, e2, e1 put the first and third image under e1, provided
        // ListMaps.getOrPutList keeps the list it returns in the map. An empty input gives an
        // empty map.
        for (ImageEntity record : iterable) {
            String entityId = record.getEntityId();
            Object group = linkedHashMap.get(entityId);
            // The helper is reached only when the id has no list yet.
            if (group == null) {
                group = ListMaps.getOrPutList(linkedHashMap, entityId);
            }
            ((List) group).add(record);
        }
        return linkedHashMap;
    }
}
