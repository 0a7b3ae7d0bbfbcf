/*
 * Wraps an upstream flow and, when collected, routes its values through an adapter chosen by type:
 * 0 uses a ReleaseAlternatesMapper with argument as a Function1, any other value uses a
 * DownloadProgressCollector with argument as a ReaderViewModel. argument must have the type its
 * branch casts to, or collect throws ClassCastException.
 */
package app.release;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import app.reader2.DownloadProgressCollector;
import app.reader2.ReaderViewModel;

public final class MappedFlow implements Flow {
   public final int type;
   public final Flow upstream;
   public final Object argument;

   public MappedFlow(Flow upstream, Object argument, int type) {
      this.type = type;
      this.upstream = upstream;
      this.argument = argument;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation completion) {
      switch (this.type) {
         case 0: {
            ReleaseAlternatesMapper mapper = new ReleaseAlternatesMapper<>(collector, (Function1) this.argument);
            Object outcome = this.upstream.collect(mapper, completion);
            // A finished collection reports Unit; the suspension marker is passed up unchanged so
            // the caller suspends as well.
            return outcome != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : outcome;
         }
         default: {
            DownloadProgressCollector progressCollector = new DownloadProgressCollector<>(collector, (ReaderViewModel) this.argument);
            Object outcome = this.upstream.collect(progressCollector, completion);
            return outcome != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : outcome;
         }
      }
   }
}
