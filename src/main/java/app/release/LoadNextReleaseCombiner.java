/*
 * Combines a release bundle, a series and an availability value into one mapped result. invoke
 * builds a fresh instance per call, stores the three inputs in its fields and runs invokeSuspend
 * at once; that method packs bundle and series into a container and hands it, with the
 * availability, to the shared next-release mapper. Nothing here suspends, so the mapper's return
 * value goes straight back to the caller.
 */
package app.release;

import app.actions.MapperFunction;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import app.mapping.AccessEntryFactory;
import app.mapping.NextReleaseAvailabilityMappingContainer;
import app.media.model.ReleaseBundle;
import app.media.model.Series;
import releasedata.ReleaseAvailability;

@DebugMetadata(
   c = "no.rensavo.data.release.BeatReleaseRepository$loadNextRelease$3",
   f = "BeatReleaseRepository.kt",
   l = {},
   m = "invokeSuspend"
)
public final class LoadNextReleaseCombiner extends SuspendLambda implements Function4 {
   // Set by invoke from its first argument, as the next two fields are from the second and third;
   // invokeSuspend reads them back.
   public ReleaseBundle paging;
   public Series filters;
   public ReleaseAvailability sorting;

   public LoadNextReleaseCombiner(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Object invoke(Object bundle, Object series, Object availability, Object completion) {
      ReleaseBundle releaseBundle = (ReleaseBundle) bundle;
      Series releaseSeries = (Series) series;
      ReleaseAvailability releaseAvailability = (ReleaseAvailability) availability;
      Continuation continuation = (Continuation) completion;
      // A new instance per call keeps each call's inputs apart from those of other calls.
      final LoadNextReleaseCombiner combiner = new LoadNextReleaseCombiner(4, continuation);
      combiner.paging = releaseBundle;
      combiner.filters = releaseSeries;
      combiner.sorting = releaseAvailability;
      return combiner.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      ReleaseBundle bundle = this.paging;
      Series series = this.filters;
      ReleaseAvailability availability = this.sorting;
      MapperFunction mapper = AccessEntryFactory.nextReleaseAvailabilityMapper;
      NextReleaseAvailabilityMappingContainer container = new NextReleaseAvailabilityMappingContainer(bundle, series);
      return mapper.transform.invoke(availability, container);
   }
}
