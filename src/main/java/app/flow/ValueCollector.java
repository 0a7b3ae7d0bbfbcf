package app.flow;

import D7.y_2;

import R7.p_2;

import e8.g_2;

/**
 * Holds a flow together with the action that is invoked on each of its values.
 */
public final class ValueCollector<T> {
    public final p_2<T, I7.d_2<? super y_2>, Object> action;
    public final g_2<T> flow;

    public ValueCollector(final g_2<? extends T> flow, final p_2<? super T, ? super I7.d_2<? super y_2>, ?> action) {
        // These unchecked casts hold because the flow only produces T and the action only consumes
        // it.
        this.flow = (g_2<T>) flow;
        this.action = (p_2<T, I7.d_2<? super y_2>, Object>) (p_2) action;
    }

    public final Object collectValue(final I7.d_2 $completion, final Object value) {
        final Object invoke = this.action.invoke((T) value, $completion);
        // The COROUTINE_SUSPENDED marker is passed through unchanged; any other result of the
        // action becomes y_2.a.
        return (invoke == J7.a_2.COROUTINE_SUSPENDED) ? invoke : y_2.a;
    }
}
