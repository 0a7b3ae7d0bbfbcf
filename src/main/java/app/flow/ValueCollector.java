package app.flow;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

/**
 * Holds a flow together with the action that is invoked on each of its values.
 */
public final class ValueCollector<T> {
    public final Function2<T, kotlin.coroutines.Continuation<? super Unit>, Object> action;
    public final Flow<T> flow;

    public ValueCollector(final Flow<? extends T> flow, final Function2<? super T, ? super kotlin.coroutines.Continuation<? super Unit>, ?> action) {
        // These unchecked casts hold because the flow only produces T and the action only consumes
        // it.
        this.flow = (Flow<T>) flow;
        this.action = (Function2<T, kotlin.coroutines.Continuation<? super Unit>, Object>) (Function2) action;
    }

    public final Object collectValue(final kotlin.coroutines.Continuation $completion, final Object value) {
        final Object invoke = this.action.invoke((T) value, $completion);
        // The COROUTINE_SUSPENDED marker is passed through unchanged; any other result of the
        // action becomes Unit.
        return (invoke == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) ? invoke : Unit.INSTANCE;
    }
}
