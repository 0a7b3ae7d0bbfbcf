package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import app.livedata.SingleLiveEvent

/**
 * Combines two [LiveData] sources using a custom [merger] function.
 * Emits a value only when both sources have at least one value.
 */
fun <T, S, R> LiveData<T>.merge(b: LiveData<S>, merger: (T, S) -> R): MediatorLiveData<R> {
    return MediatorLiveData<R>().apply {
        // Box marks that a source has emitted, even when the emitted value is null.
        var lastA: Box<T>? = null
        var lastB: Box<S>? = null

        fun update() {
            val a = lastA; val bb = lastB
            // Recomputes on every emission from either source once both have emitted.
            if (a != null && bb != null) value = merger(a.value, bb.value)
        }

        addSource(this@merge) { lastA = Box(it); update() }
        addSource(b) { lastB = Box(it); update() }
    }
}
        /**
         * Emits true if any source boolean LiveData is true.
         */
        fun anyTrue(vararg liveData: LiveData<Boolean>): LiveData<Boolean> {
                val sources = liveData.asList()

                val mediator = MediatorLiveData<Boolean>()

                sources.forEach { source ->
                    mediator.addSource(source) {
                        // Reads every source's current value, not just the emitter's. A source
                        // with no value yet counts as false.
                        mediator.value = sources.map { it.value }.any { it == true }
                    }
                }

                return mediator.distinctUntilChanged()
        }

fun SingleLiveEvent<Unit>.triggerUpdate() {
    // postValue works off the main thread. Posts made before the main thread runs may merge into
    // one.
    postValue(Unit)
}
