/*
 * Extracts the releases from a ReleasesCollectionResultDto inside a coroutine step. invoke casts
 * its first argument to the DTO, and create stores it on a new instance with the continuation.
 * invokeSuspend returns that list directly, without suspending.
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

@DebugMetadata(c = "no.rensavo.data.release.ReleaseRemoteDataSource$fetchRelatedReleases$2", f = "ReleaseRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class FetchRelatedReleasesContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object response;

    public FetchRelatedReleasesContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        FetchRelatedReleasesContinuation fetchRelatedReleases = new FetchRelatedReleasesContinuation(2, continuation);
        fetchRelatedReleases.response = obj;
        return (Continuation<Unit>) (Continuation) fetchRelatedReleases;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast happens here, so an argument of another type fails with ClassCastException
        // before any unwrapping.
        return ((FetchRelatedReleasesContinuation) (Object) create((ReleasesCollectionResultDto) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Whatever getReleases yields is returned unchanged; nothing is mapped or copied here.
        return ((ReleasesCollectionResultDto) response).getReleases();
    }
}
