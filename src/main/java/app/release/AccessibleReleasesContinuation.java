/*
 * Concatenates two lists inside a coroutine step. invoke takes the accessible list, the releases
 * list and a continuation. It stores the two lists on a fresh instance and runs invokeSuspend at
 * once, which returns a new list. Nothing suspends, so the result comes back directly.
 */
package app.release;

import java.util.List;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "no.rensavo.data.release.ReleaseLocalDataSource$loadAccessibleReleases$1$1", f = "ReleaseLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class AccessibleReleasesContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public List accessible;
    public List releases;

    public AccessibleReleasesContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        AccessibleReleasesContinuation accessibleReleases = new AccessibleReleasesContinuation(3, (Continuation) obj3);
        accessibleReleases.accessible = (List) obj;
        accessibleReleases.releases = (List) obj2;
        return accessibleReleases.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Releases come first, then accessible, each in its own order, and duplicates are kept.
        // For releases [A, B] and accessible [C] the result is [A, B, C], even though accessible
        // is the first argument to invoke.
        return CollectionsKt.toList(CollectionsKt.plus(releases, accessible));
    }
}
