/*
 * Suspend lambda that groups release images by entity id, the same way as the series image
 * grouping. invoke makes a new instance through create, which stores the list in L$0, and runs
 * invokeSuspend at once. That returns a LinkedHashMap of id to images, with no suspension.
 */
package app.series;

import kotlin.ResultKt;
import kotlin.Unit;

import app.screens.ListMaps;

import kotlin.jvm.functions.Function2;

import java.util.LinkedHashMap;
import java.util.List;

import app.database.entity.ImageEntity;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.series.SeriesLocalDataSource$loadSeriesReleasesImagesByReleaseId$1", f = "SeriesLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class SeriesReleaseImagesGroupingLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create to the image list and read once by invokeSuspend.
    public Object L$0;

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        // Arity 2 covers the image list plus the continuation.
        SeriesReleaseImagesGroupingLambda SeriesReleaseImagesGroupingLambda = new SeriesReleaseImagesGroupingLambda(2, continuation);
        SeriesReleaseImagesGroupingLambda.L$0 = obj;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) SeriesReleaseImagesGroupingLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SeriesReleaseImagesGroupingLambda) (Object) create((List<ImageEntity>) obj, (kotlin.coroutines.Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Iterable<ImageEntity> iterable = (List) this.L$0;
        // Ids appear in first-seen order and images keep input order within each id; for ids r1,
        // r2, r1 the map is {r1=[i1, i3], r2=[i2]}.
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
        // An empty input list returns an empty map.
        return linkedHashMap;
    }

    // This constructor always throws.
    public SeriesReleaseImagesGroupingLambda() {
        super(0);
        throw null;
    }

    public SeriesReleaseImagesGroupingLambda(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }
}
