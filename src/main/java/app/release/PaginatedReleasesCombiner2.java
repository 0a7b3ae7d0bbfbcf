/*
 * Maps a fixed list of release DTOs to detail models using three lookup inputs. The releases list
 * is captured at construction; each invoke makes a new instance with that same list plus two maps
 * and a list, then invokeSuspend packs those three into a mapping container and applies the
 * release detail builder, wrapped in a ListMapping, to the releases.
 */
package app.release;

import app.actions.ListMapping;
import app.mapper.MultiContextMapper;
import java.util.List;
import java.util.Map;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import app.mapping.AccessEntryFactory;
import app.mapping.ReleaseDtoMappingContainer;
import no.rensavo.data.common.model.dto.ReleaseDto;

@DebugMetadata(
   c = "no.rensavo.data.release.BeatReleaseRepository$loadPaginatedReleases$1$4",
   f = "BeatReleaseRepository.kt",
   l = {},
   m = "invokeSuspend"
)
public final class PaginatedReleasesCombiner2 extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
   public Map releasesById;
   public Map releasesByKey;
   public List extras;
   // Shared unchanged by every instance invoke creates; only the three lookup fields differ
   // between calls.
   public final List<ReleaseDto> releases;

   public PaginatedReleasesCombiner2(List<ReleaseDto> releases, Continuation<? super PaginatedReleasesCombiner2> completion) {
      super(4, (Continuation) completion);
      this.releases = releases;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third, Object completion) {
      Map byId = (Map) first;
      Map byKey = (Map) second;
      List extraItems = (List) third;
      Continuation continuation = (Continuation) completion;
      final PaginatedReleasesCombiner2 combiner = new PaginatedReleasesCombiner2(this.releases, continuation);
      combiner.releasesById = byId;
      combiner.releasesByKey = byKey;
      combiner.extras = extraItems;
      return combiner.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Throws if the resume value is a failure; invoke always passes Unit.INSTANCE, which is not.
      ResultKt.throwOnFailure(result);
      Map byId = this.releasesById;
      Map byKey = this.releasesByKey;
      List extraItems = this.extras;
      MultiContextMapper mapper = AccessEntryFactory.INSTANCE.getReleaseDetailBuilder();
      ListMapping listMapping = new ListMapping(mapper);
      ReleaseDtoMappingContainer container = new ReleaseDtoMappingContainer(byId, byKey, extraItems);
      // Nothing in this body suspends, so the mapped result is returned directly.
      return listMapping.invoke(this.releases, container);
   }
}
