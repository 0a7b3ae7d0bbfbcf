package app.series;

import D7.n_2;
import D7.y_2;

import app.collections.MapLists;

import R7.p_2;

import java.util.LinkedHashMap;
import java.util.List;

import app.database.entity.ImageEntity;

@K7.f_2(c = "no.rensavo.data.series.SeriesLocalDataSource$loadSeriesReleasesImagesByReleaseId$1", f = "SeriesLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class SeriesReleaseImagesGroupingLambda extends K7.j_2 implements p_2 {
    public Object L$0;

    @Override
    public final I7.d_2<y_2> create(Object obj, I7.d_2<?> continuation) {
        // Each call builds its own instance with the list stored in L$0, so no state is shared
        // between calls.
        SeriesReleaseImagesGroupingLambda SeriesReleaseImagesGroupingLambda = new SeriesReleaseImagesGroupingLambda(2, continuation);
        SeriesReleaseImagesGroupingLambda.L$0 = obj;
        return (I7.d_2<y_2>) (I7.d_2) SeriesReleaseImagesGroupingLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SeriesReleaseImagesGroupingLambda) (Object) create((List<ImageEntity>) obj, (I7.d_2<?>) obj2)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        J7.a_2 coroutineSingletons = J7.a_2.COROUTINE_SUSPENDED;
        n_2.b(obj);
        Iterable<ImageEntity> iterable = (List) this.L$0;
        // Insertion order is kept: keys appear as first met, and images stay in input order inside
        // each key. Example: x, y, x give {x=[1st, 3rd], y=[2nd]}. An empty list yields an empty
        // map.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Object next : iterable) {
            ImageEntity ImageEntity = (ImageEntity) next;
            String key = ImageEntity.entityId;
            Object obj3 = linkedHashMap.get(key);
            if (obj3 == null) {
                obj3 = MapLists.newListFor(linkedHashMap, key);
            }
            ((List) obj3).add(ImageEntity);
        }
        return linkedHashMap;
    }

    // This constructor always throws.
    public SeriesReleaseImagesGroupingLambda() {
        super(0);
        throw null;
    }

    public SeriesReleaseImagesGroupingLambda(int arity, I7.d_2 completion) {
        super(arity, completion);
    }
}
