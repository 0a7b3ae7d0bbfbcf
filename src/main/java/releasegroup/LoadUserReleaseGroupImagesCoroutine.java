/*
 * Suspend lambda that groups a list of ImageEntity rows by entity id into a LinkedHashMap from
 * each id to the images carrying it. invoke creates a new instance through create, keeps the list
 * in p$0 and runs the grouping directly, without suspending. An empty list yields an empty map.
 */
package releasegroup;

import java.util.LinkedHashMap;
import java.util.List;

import app.database.entity.ImageEntity;
import app.screens.ListMaps;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.releasegroup.ReleaseGroupLocalDataSource$loadUserReleaseGroupReleasesImages$1", f = "ReleaseGroupLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class LoadUserReleaseGroupImagesCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object p$0;

    public LoadUserReleaseGroupImagesCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object input, Continuation<?> continuation) {
        LoadUserReleaseGroupImagesCoroutine coroutine = new LoadUserReleaseGroupImagesCoroutine(2, continuation);
        coroutine.p$0 = input;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object list, Object continuation) {
        return ((LoadUserReleaseGroupImagesCoroutine) (Object) create((List) list, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons $result2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        Iterable images = (List) this.p$0;
        // Insertion order is kept, so keys follow the first appearance of each entity id and each
        // inner list keeps input order.
        LinkedHashMap imagesByEntity = new LinkedHashMap();
        for (Object element : images) {
            String entityId = ((ImageEntity) element).getEntityId();
            // Ids already present skip ListMaps.getOrPutList; only a miss calls it, and the image
            // is then added to whichever list came back.
            Object group = imagesByEntity.get(entityId);
            if (group == null) {
                group = ListMaps.getOrPutList(imagesByEntity, entityId);
            }
            ((List) group).add(element);
        }
        // The grouped map itself is the result.
        return imagesByEntity;
    }
}
