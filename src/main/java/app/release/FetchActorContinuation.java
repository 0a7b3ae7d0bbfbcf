/*
 * Maps a SingleActorResultDto response inside a coroutine step. invoke casts its first argument to
 * the DTO, and create stores it on a new instance with the continuation. invokeSuspend returns the
 * mapped actor directly, without suspending.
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

import no.rensavo.data.common.model.dto.SingleActorResultDto;

@DebugMetadata(c = "no.rensavo.data.release.ReleaseRemoteDataSource$fetchActor$2", f = "ReleaseRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class FetchActorContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object response;

    public FetchActorContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        FetchActorContinuation fetchActor = new FetchActorContinuation(2, continuation);
        fetchActor.response = obj;
        return (Continuation<Unit>) (Continuation) fetchActor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast happens here, so an argument of another type fails with ClassCastException
        // before invokeSuspend runs.
        return ((FetchActorContinuation) (Object) create((SingleActorResultDto) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Only the actor inside the response reaches the actor mapper's transform; the rest of the
        // response is dropped.
        return AccessEntryFactory.INSTANCE.getActorMapper().getTransform().invoke(((SingleActorResultDto) response).getActor());
    }
}
