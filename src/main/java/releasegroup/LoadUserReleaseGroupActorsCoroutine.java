/*
 * Suspend lambda that groups a list of ReleaseActorRecord rows by release id into a LinkedHashMap
 * from each id to a list of records. invoke creates a new instance through create, stores the list
 * in p$0 and runs the grouping immediately, without suspending. An empty input list gives an empty
 * map.
 */
package releasegroup;

import java.util.LinkedHashMap;
import java.util.List;

import app.database.entity.ReleaseActorRecord;
import app.screens.ListMaps;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.releasegroup.ReleaseGroupLocalDataSource$loadUserReleaseGroupReleasesActors$1", f = "ReleaseGroupLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class LoadUserReleaseGroupActorsCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object p$0;

    public LoadUserReleaseGroupActorsCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object input, Continuation<?> continuation) {
        LoadUserReleaseGroupActorsCoroutine coroutine = new LoadUserReleaseGroupActorsCoroutine(2, continuation);
        coroutine.p$0 = input;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object list, Object continuation) {
        return ((LoadUserReleaseGroupActorsCoroutine) (Object) create((List) list, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons $result2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        Iterable records = (List) this.p$0;
        // A LinkedHashMap keeps keys in the order in which each release id is first met, and each
        // record is appended in input order.
        LinkedHashMap actorsByRelease = new LinkedHashMap();
        for (Object element : records) {
            String releaseId = ((ReleaseActorRecord) element).getReleaseId();
            // The direct get avoids calling ListMaps.getOrPutList for ids already present. Only a
            // miss goes through that helper, and in both cases the record is appended to the list
            // obtained.
            Object group = actorsByRelease.get(releaseId);
            if (group == null) {
                group = ListMaps.getOrPutList(actorsByRelease, releaseId);
            }
            ((List) group).add(element);
        }
        // The map is returned as built, not copied.
        return actorsByRelease;
    }
}
