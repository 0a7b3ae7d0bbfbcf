/*
 * Serves as the continuation handed back to BeatReleaseRepository.updateReleaseFavoriteStatus. Its
 * public fields carry the release id, date, favorite flag, timestamp and intermediate results
 * between calls. On resumption, invokeSuspend saves the result, sets the sign bit of resumeState
 * and calls the method again with this object.
 */
package app.release;

import app.result.Result;

import java.time.OffsetDateTime;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.release.BeatReleaseRepository", f = "BeatReleaseRepository.kt", l = {391, 393, 396, 397, 402, 405}, m = "updateReleaseFavoriteStatus")
public final class UpdateFavoriteContinuation extends ContinuationImpl {

    public Object savedValue;
    public boolean isFavorite;
    public OffsetDateTime publishedAt;
    public String releaseDate;
    public String releaseId;
    public int resumeState;
    public final BeatReleaseRepository repository;
    public Result.Success favoriteResult;
    public Object result;

    public UpdateFavoriteContinuation(BeatReleaseRepository beatReleaseRepository, Continuation<? super UpdateFavoriteContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = beatReleaseRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing with Integer.MIN_VALUE sets only the top bit, keeping the lower bits of
        // resumeState.
        this.resumeState |= Integer.MIN_VALUE;
        // The false and null arguments are the same on every resumption; only this object and its
        // fields differ between calls.
        return this.repository.updateReleaseFavoriteStatus(false, null, null, this);
    }
}
