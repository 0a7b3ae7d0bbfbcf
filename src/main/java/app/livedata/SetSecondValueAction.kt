package app.livedata

import kotlin.jvm.internal.Ref

/** Stores the second source value and invokes [callback]. */
class SetSecondValueAction(
    private val ref: Ref.ObjectRef<Any?>,
    private val callback: () -> Unit
) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
        // Stores the value before the callback so the callback sees it.
        ref.element = v
        callback()
    }
}
