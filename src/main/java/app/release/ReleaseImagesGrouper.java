/*
 * Groups image entities by the id of the entity they belong to, producing a LinkedHashMap of lists
 * whose keys follow insertion order. invoke stores the list on a new instance through create and
 * runs invokeSuspend straight away, which walks the images once and appends each to its key's
 * list.
 */
package app.release;

import app.database.entity.ImageEntity;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.screens.ListMaps;

@DebugMetadata(
   c = "no.rensavo.data.release.ReleaseLocalDataSource$loadReleaseImages$1",
   f = "ReleaseLocalDataSource.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ReleaseImagesGrouper extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object items;

   public ReleaseImagesGrouper(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      final ReleaseImagesGrouper grouper = new ReleaseImagesGrouper(2, completion);
      grouper.items = value;
      return (Continuation<Unit>) (Continuation) grouper;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // Casting to List throws ClassCastException for other input types before any instance
      // exists.
      return ((ReleaseImagesGrouper) (Object) this.create((List) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      final Iterable images = (List) this.items;
      final LinkedHashMap groups = new LinkedHashMap<>();

      // groups the images by the id of the entity they belong to, keeping the original order
      for (Object element : images) {
         String key = ((ImageEntity) element).getEntityId();
         Object group = groups.get(key);
         if (group == null) {
            // Reached only for a key not yet in the map; the image is added to the list
            // getOrPutList returns.
            group = ListMaps.getOrPutList(groups, key);
         }

         ((List) group).add(element);
      }

      // An empty list gives an empty map.
      return groups;
   }
}
