/*
 * Serves as the continuation given to BeatReleaseRepository.fetchRelease. On resumption,
 * invokeSuspend saves the result, sets the sign bit of resumeState and calls fetchRelease again
 * with this object and a null first argument.
 */
package app.release;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.release.BeatReleaseRepository", f = "BeatReleaseRepository.kt", l = 227, m = "fetchRelease")
public final class FetchReleaseRepoContinuation extends ContinuationImpl {

    public int resumeState;
    public final BeatReleaseRepository repository;
    public Object result;

    public FetchReleaseRepoContinuation(BeatReleaseRepository beatReleaseRepository, Continuation<? super FetchReleaseRepoContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = beatReleaseRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit makes resumeState negative while leaving its lower bits intact.
        this.resumeState |= Integer.MIN_VALUE;
        return this.repository.fetchRelease(null, this);
    }
}
