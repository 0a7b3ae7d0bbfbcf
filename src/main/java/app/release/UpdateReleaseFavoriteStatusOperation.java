/*
 * Turns a Retrofit response into a parsed change id. invoke ignores its Unit first argument,
 * stores the response on a new instance and runs invokeSuspend at once, which passes the response
 * to ResultWrapper.parseBaseChangeId and returns that result.
 */
package app.release;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import responses.ResultWrapper;
import retrofit2.Response;

@DebugMetadata(
   c = "no.rensavo.data.release.ReleaseRemoteDataSource$updateReleaseFavoriteStatus$2",
   f = "ReleaseRemoteDataSource.kt",
   l = {},
   m = "invokeSuspend"
)
public final class UpdateReleaseFavoriteStatusOperation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public Response response;

   public UpdateReleaseFavoriteStatusOperation(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Object invoke(Object unit, Object response, Object completion) {
      // The cast only checks the first argument's type; the value itself is not used afterwards.
      Unit input = (Unit) unit;
      Response scopeRef = (Response) response;
      Continuation continuation = (Continuation) completion;
      final UpdateReleaseFavoriteStatusOperation operation = new UpdateReleaseFavoriteStatusOperation(3, continuation);
      operation.response = scopeRef;
      return operation.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // Nothing here suspends, so the parsed value is returned directly to invoke's caller.
      return ResultWrapper.INSTANCE.parseBaseChangeId(this.response);
   }
}
