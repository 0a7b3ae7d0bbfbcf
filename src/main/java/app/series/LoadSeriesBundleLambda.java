/*
 * Suspend lambda that joins four loaded inputs with a fixed series entity into a SeriesBundle.
 * invoke copies its arguments into the fields of a fresh instance and runs that instance's body at
 * once. invokeSuspend packs the two maps and the fourth list into a mapping container. It then
 * builds the Series header from the entity and maps each item of the first list to a
 * ReleaseBundle, all without suspending.
 */
package app.series;

import kotlin.Unit;


import kotlin.jvm.functions.Function5;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.database.entity.ReleaseEntity;
import app.database.entity.SeriesEntity;

import app.mapping.AccessEntryFactory;
import app.mapping.ReleaseEntityMappingContainer;

import app.media.model.ReleaseBundle;
import app.media.model.Series;
import app.media.model.SeriesBundle;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.series.BeatSeriesRepository$loadSeriesBundle$1$1", f = "BeatSeriesRepository.kt", l = {}, m = "invokeSuspend")
public final class LoadSeriesBundleLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    public List releaseList;
    public Map actorMap;
    public Map imageMap;
    public List seriesItems;
    // Shared by every instance made from this one; each call to invoke passes it on.
    public final SeriesEntity dataSource;

    public LoadSeriesBundleLambda(SeriesEntity SeriesEntitydataSource, kotlin.coroutines.Continuation<? super LoadSeriesBundleLambda> continuation) {
        super(5, (kotlin.coroutines.Continuation) continuation);
        this.dataSource = SeriesEntitydataSource;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        // Argument order: the first list holds the ReleaseEntity rows to map, the two maps go to
        // the container's first two slots, the fourth list goes to its eighth slot, and the last
        // argument is the continuation.
        List list = (List) obj;
        Map map = (Map) obj2;
        Map map2 = (Map) obj3;
        List list2 = (List) obj4;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj5;
        // Each call gets its own instance, so the inputs of separate calls never share fields.
        LoadSeriesBundleLambda LoadSeriesBundleLambda = new LoadSeriesBundleLambda(this.dataSource, continuation);
        LoadSeriesBundleLambda.seriesItems = list;
        LoadSeriesBundleLambda.imageMap = map;
        LoadSeriesBundleLambda.actorMap = map2;
        LoadSeriesBundleLambda.releaseList = list2;
        return LoadSeriesBundleLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        List list = this.seriesItems;
        Map map = this.imageMap;
        Map map2 = this.actorMap;
        List list2 = this.releaseList;
        // Only slots one, two and eight are filled; every other slot is null.
        ReleaseEntityMappingContainer ReleaseEntityMappingContainer = new ReleaseEntityMappingContainer(map, map2, null, null, null, null, null, list2, null, null, null, null, null, null, null, null);
        SeriesEntity SeriesEntity = this.dataSource;
        // The fourth Series argument is left null.
        Series Series = new Series(SeriesEntity.getSeriesId(), SeriesEntity.getName(), SeriesEntity.getDescription(), null);
        // Presized to the input's size, or 10 if the input is not a Collection.
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        for (ReleaseEntity to : (Iterable<ReleaseEntity>) list) {
            // Output keeps the input order, and an empty list yields a bundle with an empty
            // release list.
            arrayList.add((ReleaseBundle) app.mapping.ContentWithDetailsBuilderKt.getReleaseBundleBuilder().invoke(to, ReleaseEntityMappingContainer));
        }
        return new SeriesBundle(Series, arrayList);
    }
}
