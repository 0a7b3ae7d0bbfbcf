/*
 * Unwraps the feature list from a features collection result. invoke casts the input to that DTO,
 * stores it on a new instance through create and runs invokeSuspend, which returns getFeatures.
 */
package app.release;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import no.rensavo.data.common.model.dto.ReleaseFeaturesCollectionResultDto;

@DebugMetadata(
   c = "no.rensavo.data.release.ReleaseRemoteDataSource$fetchReleaseFeatures$2",
   f = "ReleaseRemoteDataSource.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ReleaseFeaturesMapper extends SuspendLambda implements Function2<Object, Object, Object> {
   // Holds the DTO stored by create; it is read by invokeSuspend, whose own parameter is only the
   // resume value.
   public Object result;

   public ReleaseFeaturesMapper(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      final ReleaseFeaturesMapper mapper = new ReleaseFeaturesMapper(2, completion);
      mapper.result = value;
      return (Continuation<Unit>) (Continuation) mapper;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((ReleaseFeaturesMapper) (Object) this.create((ReleaseFeaturesCollectionResultDto) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(outcome);
      // A null DTO throws NullPointerException here; whatever getFeatures returns, including null,
      // is passed back as is.
      return ((ReleaseFeaturesCollectionResultDto) this.result).getFeatures();
   }
}
