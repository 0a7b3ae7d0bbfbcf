/*
 * Maps a SingleActorBioDto response inside a coroutine step. invoke casts its first argument to
 * the DTO, and create stores it on a new instance with the continuation. invokeSuspend returns the
 * mapped value directly, without suspending.
 */
package app.release;

import app.mapping.AccessEntryFactory;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import no.rensavo.data.common.model.dto.SingleActorBioDto;

@DebugMetadata(c = "no.rensavo.data.release.ReleaseRemoteDataSource$fetchActorBio$2", f = "ReleaseRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class FetchActorBioContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object response;

    public FetchActorBioContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        FetchActorBioContinuation fetchActorBio = new FetchActorBioContinuation(2, continuation);
        fetchActorBio.response = obj;
        return (Continuation<Unit>) (Continuation) fetchActorBio;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast happens here, so an argument of another type fails with ClassCastException
        // before any mapping runs.
        return ((FetchActorBioContinuation) (Object) create((SingleActorBioDto) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The transform is fetched from the shared AccessEntryFactory.INSTANCE on every call, and
        // its result is returned as is.
        return AccessEntryFactory.INSTANCE.getActorBioBuilder().getTransform().invoke((SingleActorBioDto) response);
    }
}
