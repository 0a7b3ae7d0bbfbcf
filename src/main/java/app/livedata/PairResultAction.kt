package app.livedata

import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref

/** Sets a pair of first+second values on the output. */
class PairResultAction(
    private val liveData: MediatorLiveData<Pair<Any?, Any?>>,
    private val first: Ref.ObjectRef<Any?>,
    private val second: Ref.ObjectRef<Any?>
) : () -> Unit {
    override fun invoke() {
        // A source that has not emitted yet leaves its element null. A new pair is set on every
        // call.
        liveData.value = Pair(first.element, second.element)
    }
}
