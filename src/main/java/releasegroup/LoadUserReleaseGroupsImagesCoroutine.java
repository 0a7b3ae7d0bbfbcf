/*
 * Suspend lambda that groups a list of ReleaseGroupImageRecord rows by release group id into a
 * LinkedHashMap from each id to its images. invoke creates a new instance through create, holds
 * the list in p$0 and runs the grouping immediately, without suspending. An empty list produces an
 * empty map.
 */
package releasegroup;

import java.util.LinkedHashMap;
import java.util.List;

import app.database.entity.ReleaseGroupImageRecord;
import app.screens.ListMaps;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.releasegroup.ReleaseGroupLocalDataSource$loadUserReleaseGroupsImages$1", f = "ReleaseGroupLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class LoadUserReleaseGroupsImagesCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object p$0;

    public LoadUserReleaseGroupsImagesCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object input, Continuation<?> continuation) {
        LoadUserReleaseGroupsImagesCoroutine coroutine = new LoadUserReleaseGroupsImagesCoroutine(2, continuation);
        coroutine.p$0 = input;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object list, Object continuation) {
        return ((LoadUserReleaseGroupsImagesCoroutine) (Object) create((List) list, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons $result2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        Iterable images = (List) this.p$0;
        // The LinkedHashMap orders groups by the first appearance of each release group id, and
        // every inner list keeps input order.
        LinkedHashMap imagesByGroup = new LinkedHashMap();
        for (Object element : images) {
            String releaseGroupId = ((ReleaseGroupImageRecord) element).getReleaseGroupId();
            // Only an id that is not yet in the map reaches ListMaps.getOrPutList; for every
            // record, the list obtained receives the record.
            Object group = imagesByGroup.get(releaseGroupId);
            if (group == null) {
                group = ListMaps.getOrPutList(imagesByGroup, releaseGroupId);
            }
            ((List) group).add(element);
        }
        return imagesByGroup;
    }
}
