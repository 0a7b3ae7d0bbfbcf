/*
 * Serves as the continuation handed back to BeatReleaseRepository.fetchFinishedStatus. When
 * resumed, invokeSuspend stores the incoming result, sets the sign bit of resumeState and calls
 * that method again with this object. The public fields hold values across those calls.
 */
package app.release;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.release.BeatReleaseRepository", f = "BeatReleaseRepository.kt", l = {437, 441}, m = "fetchFinishedReleasesByIds")
public final class FetchFinishedReleasesContinuation extends ContinuationImpl {

    public String cursor;
    public Object fetched;
    public List releaseIds;
    public int resumeState;
    public final BeatReleaseRepository repository;
    public Object result;

    public FetchFinishedReleasesContinuation(BeatReleaseRepository beatReleaseRepository, Continuation<? super FetchFinishedReleasesContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = beatReleaseRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The result is stored before the call, so it is already in place when the method runs.
        this.result = obj;
        // OR-ing with Integer.MIN_VALUE sets only the top bit, so the value turns negative while
        // its lower bits stay unchanged.
        this.resumeState |= Integer.MIN_VALUE;
        return this.repository.fetchFinishedStatus(null, null, this);
    }
}
