package releasegroup;

import java.util.LinkedHashMap;
import java.util.List;

import app.database.entity.ImageEntity;
import app.outline.MapOutlines;

import D7.y_2;

import I7.d_2;

@K7.f_2(c = "no.rensavo.data.releasegroup.ReleaseGroupLocalDataSource$loadUserReleaseGroupReleasesImages$1", f = "ReleaseGroupLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class LoadUserReleaseGroupImagesCoroutine extends K7.j_2 implements R7.p_2 {
    public Object p$0;

    public LoadUserReleaseGroupImagesCoroutine(int arity, d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final d_2<y_2> create(Object input, d_2<?> continuation) {
        LoadUserReleaseGroupImagesCoroutine coroutine = new LoadUserReleaseGroupImagesCoroutine(2, continuation);
        coroutine.p$0 = input;
        return (d_2<y_2>) (d_2) coroutine;
    }

    @Override
    public final Object invoke(Object list, Object continuation) {
        return ((LoadUserReleaseGroupImagesCoroutine) (Object) create((List) list, (d_2) continuation)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        J7.a_2 $result2 = J7.a_2.COROUTINE_SUSPENDED;
        D7.n_2.b($result);
        Iterable images = (List) this.p$0;
        LinkedHashMap imagesByEntity = new LinkedHashMap();
        // Buckets images by entity id in first-seen order, and each bucket keeps the input order
        // of its images.
        for (Object element : images) {
            String entityId = ((ImageEntity) element).entityId;
            Object group = imagesByEntity.get(entityId);
            if (group == null) {
                // The list that putNewList returns is used as the bucket, so later images of this
                // entity join it.
                group = MapOutlines.putNewList(imagesByEntity, entityId);
            }
            ((List) group).add(element);
        }
        // An entity with no images is absent from the map, not mapped to an empty list.
        return imagesByEntity;
    }
}
