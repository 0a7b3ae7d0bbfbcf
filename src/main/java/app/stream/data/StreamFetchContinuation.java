/*
 * Holds the saved state of the repository's resolveStream suspend function: its fields keep values
 * across suspension points, and continuationLabel records where to resume.
 */
package app.stream.data;

import app.result.Result;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.stream.BeatStreamRepository", f = "BeatStreamRepository.kt", l = {23, 26, 27}, m = "fetchTrackOfflineStream")
public final class StreamFetchContinuation extends ContinuationImpl {
    public String quality;
    public final StreamRemoteDataSource repository;
    public Object result;
    public Object resultValue;
    public Result.Success streamResult;
    public int continuationLabel;
    public String trackId;

    public StreamFetchContinuation(StreamRemoteDataSource streamRepository, Continuation<? super StreamFetchContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = streamRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // Setting the sign bit on the label follows the Kotlin convention that marks a re-entry as
        // a resumption with this continuation rather than a fresh call.
        this.continuationLabel |= Integer.MIN_VALUE;
        // The false and null arguments only fill the signature; when resumed, the function works
        // from the state kept in this continuation.
        return this.repository.resolveStream(false, null, null, this);
    }
}
