/*
 * Wraps an upstream flow and, on collection, feeds it through an adapter selected by type: 0 uses
 * an ActiveDownloadProgressMapper with argument cast to String, any other value uses a
 * ConnectivityStateMapper with argument cast to Function1. A mismatched argument makes collect
 * throw ClassCastException.
 */
package app.release;

import connectivity.ConnectivityStateMapper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TransformingFlow implements Flow {
   public final int type;
   public final Flow upstream;
   public final Object argument;

   public TransformingFlow(Flow upstream, Object argument, int type) {
      this.type = type;
      this.upstream = upstream;
      this.argument = argument;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation completion) {
      switch (this.type) {
         case 0: {
            ActiveDownloadProgressMapper mapper = new ActiveDownloadProgressMapper<>(collector, (String) this.argument);
            Object outcome = this.upstream.collect(mapper, completion);
            // A completed collection is reported as Unit; the suspension marker is returned as is
            // so the caller suspends too.
            return outcome != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : outcome;
         }
         default: {
            ConnectivityStateMapper mapper = new ConnectivityStateMapper<>(collector, (Function1) this.argument);
            Object outcome = this.upstream.collect(mapper, completion);
            return outcome != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : outcome;
         }
      }
   }
}
