/*
 * Extracts plain id values from a releases id collection result. invoke passes the DTO to create,
 * which stores it on a new instance, and runs invokeSuspend at once; that method copies each
 * IdDto's id into a new list in the same order.
 */
package app.release;

import kotlin.collections.CollectionsKt;
import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import no.rensavo.data.common.model.dto.IdDto;
import no.rensavo.data.common.model.dto.ReleasesIdCollectionResultDto;

@DebugMetadata(
   c = "no.rensavo.data.release.ReleaseRemoteDataSource$filterPresentReleaseIds$2",
   f = "ReleaseRemoteDataSource.kt",
   l = {},
   m = "invokeSuspend"
)
public final class PresentReleaseIdsMapper extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object result;

   public PresentReleaseIdsMapper(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      final PresentReleaseIdsMapper mapper = new PresentReleaseIdsMapper(2, completion);
      mapper.result = value;
      return (Continuation<Unit>) (Continuation) mapper;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((PresentReleaseIdsMapper) (Object) this.create((ReleasesIdCollectionResultDto) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(outcome);
      // A null DTO fails here with a NullPointerException; an empty id collection yields an empty
      // list.
      final Iterable releasesIds = ((ReleasesIdCollectionResultDto) this.result).getReleasesIds();
      // Presized to the collection's size, or to 10 when the ids are not a Collection; for 4 ids
      // the list starts with room for exactly 4.
      final ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(releasesIds, 10));

      for (IdDto dto : (Iterable<IdDto>) releasesIds) {
         ids.add(dto.getId());
      }

      return ids;
   }
}
