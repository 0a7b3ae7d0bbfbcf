/*
 * Keeps the state of a suspended track fetch: the string and state object survive the suspension,
 * label marks the resume point, and invokeSuspend calls the repository again with this object as
 * continuation.
 */
package app.release;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "no.rensavo.data.release.BeatReleaseRepository",
   f = "BeatReleaseRepository.kt",
   l = {596, 597},
   m = "fetchTracksProgresses"
)
public final class FetchTracksProgressesContinuation extends ContinuationImpl {
   public Object savedState;
   public String savedString;
   public Object result;
   public int label;
   public final BeatReleaseRepository repository;

   public FetchTracksProgressesContinuation(final BeatReleaseRepository repository, Continuation<? super FetchTracksProgressesContinuation> completion) {
      super((Continuation) completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit marks the call as a resumption
      this.label |= -2147483648;
      // Only the continuation is passed; both other arguments are null on resumption.
      return this.repository.fetchTracks(null, null, this);
   }
}
