/*
 * Keeps the state of a suspended remote actor fetch and resumes it by calling the data source's
 * static fetch method again with this object as the continuation.
 */
package app.release;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "no.rensavo.data.release.ReleaseRemoteDataSource",
   f = "ReleaseRemoteDataSource.kt",
   l = 266,
   m = "fetchRemoteActorData"
)
public final class FetchRemoteActorDataContinuation extends ContinuationImpl {
   /**
    * Separate slot for a data source saved across the suspension; the final dataSource field is
    * what the resume call uses.
    */
   public ReleaseRemoteDataSource savedDataSource;
   public Object result;
   public int label;
   public final ReleaseRemoteDataSource dataSource;

   public FetchRemoteActorDataContinuation(final ReleaseRemoteDataSource dataSource, Continuation<? super FetchRemoteActorDataContinuation> completion) {
      super((Continuation) completion);
      this.dataSource = dataSource;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit marks the call as a resumption
      this.label |= -2147483648;
      return ReleaseRemoteDataSource.fetchRemoteActorData(this.dataSource, null, this);
   }
}
