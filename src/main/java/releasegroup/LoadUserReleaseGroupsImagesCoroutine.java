package releasegroup;

import java.util.LinkedHashMap;
import java.util.List;

import app.database.entity.ReleaseGroupImageRecord;
import app.outline.MapOutlines;

import D7.y_2;

import I7.d_2;

@K7.f_2(c = "no.rensavo.data.releasegroup.ReleaseGroupLocalDataSource$loadUserReleaseGroupsImages$1", f = "ReleaseGroupLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class LoadUserReleaseGroupsImagesCoroutine extends K7.j_2 implements R7.p_2 {
    public Object p$0;

    public LoadUserReleaseGroupsImagesCoroutine(int arity, d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final d_2<y_2> create(Object input, d_2<?> continuation) {
        LoadUserReleaseGroupsImagesCoroutine coroutine = new LoadUserReleaseGroupsImagesCoroutine(2, continuation);
        coroutine.p$0 = input;
        return (d_2<y_2>) (d_2) coroutine;
    }

    @Override
    public final Object invoke(Object list, Object continuation) {
        return ((LoadUserReleaseGroupsImagesCoroutine) (Object) create((List) list, (d_2) continuation)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        J7.a_2 $result2 = J7.a_2.COROUTINE_SUSPENDED;
        D7.n_2.b($result);
        Iterable images = (List) this.p$0;
        LinkedHashMap imagesByGroup = new LinkedHashMap();
        // Buckets image records by release group id in first-seen order, and each bucket keeps the
        // input order of its records.
        for (Object element : images) {
            String releaseGroupId = ((ReleaseGroupImageRecord) element).releaseGroupId;
            Object group = imagesByGroup.get(releaseGroupId);
            if (group == null) {
                // The list that putNewList returns is used as the bucket, so later records for
                // this group join the same list.
                group = MapOutlines.putNewList(imagesByGroup, releaseGroupId);
            }
            ((List) group).add(element);
        }
        // A group with no image records is absent from the map.
        return imagesByGroup;
    }
}
