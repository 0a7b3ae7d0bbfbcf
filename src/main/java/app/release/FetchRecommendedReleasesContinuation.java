/*
 * Unwraps a ReleasesCollectionResultDto response inside a coroutine step. invoke casts its first
 * argument to the DTO, and create stores it on a new instance along with the continuation.
 * invokeSuspend returns the response's releases directly, without suspending.
 */
package app.release;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import no.rensavo.data.common.model.dto.ReleasesCollectionResultDto;

@DebugMetadata(c = "no.rensavo.data.release.ReleaseRemoteDataSource$fetchRecommendedReleases$2", f = "ReleaseRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class FetchRecommendedReleasesContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object response;

    public FetchRecommendedReleasesContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        FetchRecommendedReleasesContinuation fetchRecommendedReleases = new FetchRecommendedReleasesContinuation(2, continuation);
        fetchRecommendedReleases.response = obj;
        return (Continuation<Unit>) (Continuation) fetchRecommendedReleases;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casting here makes an argument of another type fail with ClassCastException before
        // invokeSuspend runs.
        return ((FetchRecommendedReleasesContinuation) (Object) create((ReleasesCollectionResultDto) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The releases list is passed through exactly as getReleases yields it, with no mapping or
        // filtering.
        return ((ReleasesCollectionResultDto) response).getReleases();
    }
}
