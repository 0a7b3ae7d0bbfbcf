/*
 * Builds a ReleaseLength.ReleaseLengthSeconds for a list of releases inside a coroutine step bound
 * to a BeatReleaseRepository. invoke casts its first argument to a List, and create makes a new
 * instance that shares the same repository. invokeSuspend summarizes the tracks and wraps their
 * position and duration, without suspending.
 */
package app.release;

import app.media.model.ReleaseLength;

import java.util.List;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "no.rensavo.data.release.BeatReleaseRepository$loadReleasePlaybackMediaInfo$1", f = "BeatReleaseRepository.kt", l = {}, m = "invokeSuspend")
public final class ReleasePlaybackInfoContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object releases;
    public final BeatReleaseRepository repository;

    public ReleasePlaybackInfoContinuation(BeatReleaseRepository beatReleaseRepository, Continuation<? super ReleasePlaybackInfoContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.repository = beatReleaseRepository;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ReleasePlaybackInfoContinuation playbackInfo = new ReleasePlaybackInfoContinuation(this.repository, (Continuation) continuation);
        playbackInfo.releases = obj;
        return (Continuation<Unit>) (Continuation) playbackInfo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReleasePlaybackInfoContinuation) (Object) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List list = (List) releases;
        // getClass() throws NullPointerException when the repository's trackSummaries is null,
        // even though summarizeTracks is called statically.
        this.repository.trackSummaries.getClass();
        ReleasePlaybackProgress progress = TrackSummaries.summarizeTracks(list);
        // A null summary makes both values null. Otherwise the position passes through and the int
        // duration is boxed, so a summary with position 120 and duration 3600 gives (120, 3600).
        return new ReleaseLength.ReleaseLengthSeconds(progress != null ? progress.getPosition() : null, progress != null ? new Integer(progress.getDuration()) : null);
    }
}
