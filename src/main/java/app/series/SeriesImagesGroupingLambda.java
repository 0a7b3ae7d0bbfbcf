/*
 * Suspend lambda that groups image entities by their entity id. invoke builds a fresh instance
 * through create, which stores the list in L$0, then calls invokeSuspend directly. It returns a
 * LinkedHashMap from each id to its images without suspending.
 */
package app.series;

import kotlin.ResultKt;
import kotlin.Unit;

import app.screens.ListMaps;

import kotlin.jvm.functions.Function2;

import java.util.LinkedHashMap;
import java.util.List;

import app.database.entity.ImageEntity;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.series.SeriesLocalDataSource$loadSeriesImages$1", f = "SeriesLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class SeriesImagesGroupingLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create to the image list and read once by invokeSuspend.
    public Object L$0;

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        // Arity 2 covers the image list plus the continuation.
        SeriesImagesGroupingLambda SeriesImagesGroupingLambda = new SeriesImagesGroupingLambda(2, continuation);
        SeriesImagesGroupingLambda.L$0 = obj;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) SeriesImagesGroupingLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SeriesImagesGroupingLambda) (Object) create((List<ImageEntity>) obj, (kotlin.coroutines.Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Iterable<ImageEntity> iterable = (List) this.L$0;
        // Ids keep first-seen order and images keep input order per id; for ids x, y, x the result
        // is {x=[i1, i3], y=[i2]}.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Object next : iterable) {
            ImageEntity ImageEntity = (ImageEntity) next;
            String key = ImageEntity.getEntityId();
            Object obj3 = linkedHashMap.get(key);
            if (obj3 == null) {
                // On a miss, the list comes from ListMaps.getOrPutList for this key, and the image
                // is added to whatever that call returns.
                obj3 = ListMaps.getOrPutList(linkedHashMap, key);
            }
            ((List) obj3).add(ImageEntity);
        }
        // An empty input list yields an empty map.
        return linkedHashMap;
    }

    // This constructor always throws.
    public SeriesImagesGroupingLambda() {
        super(0);
        throw null;
    }

    public SeriesImagesGroupingLambda(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }
}
