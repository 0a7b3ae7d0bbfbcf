/*
 * Keeps the state of a suspended repository fetch so it can be resumed later. The list and string
 * fields hold values saved across suspension points, label records which point to continue from,
 * and invokeSuspend re-enters the repository with this object as its continuation.
 */
package app.release;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "no.rensavo.data.release.BeatReleaseRepository",
   f = "BeatReleaseRepository.kt",
   l = {496, 501},
   m = "fetchReleaseFeatures"
)
public final class FetchReleaseFeaturesContinuation extends ContinuationImpl {
   public Object savedState;
   public List firstList;
   public String savedString;
   public List secondList;
   public List thirdList;
   public Object result;
   public int label;
   public final BeatReleaseRepository repository;

   public FetchReleaseFeaturesContinuation(final BeatReleaseRepository repository, Continuation<? super FetchReleaseFeaturesContinuation> completion) {
      super((Continuation) completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit marks the call as a resumption
      this.label |= -2147483648;
      // All other arguments are null, so only this object's fields carry earlier values into the
      // resumed call.
      return this.repository.fetchReleaseAccess(null, null, null, null, this);
   }
}
