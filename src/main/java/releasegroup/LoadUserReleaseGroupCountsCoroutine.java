/*
 * Suspend lambda that indexes a list of ReleaseGroupCountsRecord rows by release group id in a
 * LinkedHashMap. invoke creates a new instance through create, stores the list in p$0 and runs the
 * indexing at once, with no suspension. An empty list gives an empty map.
 */
package releasegroup;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.database.entity.ReleaseGroupCountsRecord;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.releasegroup.ReleaseGroupLocalDataSource$loadUserReleaseGroupCounts$1", f = "ReleaseGroupLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class LoadUserReleaseGroupCountsCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object p$0;

    public LoadUserReleaseGroupCountsCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object input, Continuation<?> continuation) {
        LoadUserReleaseGroupCountsCoroutine coroutine = new LoadUserReleaseGroupCountsCoroutine(2, continuation);
        coroutine.p$0 = input;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object list, Object continuation) {
        return ((LoadUserReleaseGroupCountsCoroutine) (Object) create((List) list, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons $result2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        Iterable $this$associateBy$iv = (List) this.p$0;
        // Capacity follows Kotlin's associate sizing: mapCapacity of the list size, using 10 when
        // the input is not a Collection, raised to at least 16. For example, 3 rows give a
        // capacity below 16, so 16 is used.
        int capacity$iv = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault($this$associateBy$iv, 10));
        if (capacity$iv < 16) {
            capacity$iv = 16;
        }
        Map associateTo$iv$iv = new LinkedHashMap(capacity$iv);
        for (Object element$iv$iv : $this$associateBy$iv) {
            ReleaseGroupCountsRecord it = (ReleaseGroupCountsRecord) element$iv$iv;
            // put overwrites, so when two rows share a group id the later row wins. The key keeps
            // the position of its first occurrence, because re-putting into a LinkedHashMap does
            // not move the key.
            associateTo$iv$iv.put(it.getReleaseGroupId(), element$iv$iv);
        }
        return associateTo$iv$iv;
    }
}
