/*
 * Reorders release entities to follow a given list of ids. invoke goes through create, which makes
 * a new instance with the same ids and stores the entity list in items, then invokeSuspend indexes
 * the entities by release id and walks orderedIds to build the result.
 */
package app.release;

import kotlin.collections.CollectionsKt;
import app.database.entity.ReleaseEntity;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "no.rensavo.data.release.BeatReleaseRepository$loadOrderedRecentReleases$1$1$1$1",
   f = "BeatReleaseRepository.kt",
   l = {},
   m = "invokeSuspend"
)
public final class OrderedRecentReleasesMapper extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object items;
   public final List<String> orderedIds;

   public OrderedRecentReleasesMapper(List<String> orderedIds, Continuation<? super OrderedRecentReleasesMapper> completion) {
      super(2, (Continuation) completion);
      this.orderedIds = orderedIds;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      final OrderedRecentReleasesMapper mapper = new OrderedRecentReleasesMapper(this.orderedIds, (Continuation) completion);
      mapper.items = value;
      return (Continuation<Unit>) (Continuation) mapper;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((OrderedRecentReleasesMapper) (Object) this.create((List) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      final Iterable releases = (List) this.items;
      // Presizes the map so it holds every entity without resizing: mapCapacity of 3 entities is 3
      // / 0.75 + 1 = 5, raised to the floor of 16; for 30 entities it is 41.
      // collectionSizeOrDefault uses 10 when the input is not a Collection.
      int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(releases, 10));
      int initialCapacity = capacity < 16 ? 16 : capacity;
      final LinkedHashMap byId = new LinkedHashMap<>(initialCapacity);

      for (Object element : releases) {
         // If two entities share a release id, the later one replaces the earlier.
         byId.put(((ReleaseEntity) element).getReleaseId(), element);
      }

      // keeps the order of the given ids and skips ids without a release
      final ArrayList ordered = new ArrayList<>();

      // An id listed twice adds its entity twice, and entities whose id is not listed are left
      // out.
      for (String id : this.orderedIds) {
         ReleaseEntity release = (ReleaseEntity) byId.get(id);
         if (release != null) {
            ordered.add(release);
         }
      }

      return ordered;
   }
}
