package app.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Which observer of a [SingleLiveEvent] receives its values when more than one is registered.
 */
enum class SingleLiveEventMode {
    /** A new observer replaces the earlier ones. */
    PreferLastObserver,

    /** The earliest observer still registered receives the value; later ones get nothing. */
    PreferFirstObserver,
}

/**
 * A one-off event: each value set is delivered once, to a single observer, and is not replayed
 * to an observer that subscribes later (for example after a configuration change).
 */
class SingleLiveEvent<T>(
    private val mode: SingleLiveEventMode = SingleLiveEventMode.PreferLastObserver,
) : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)
    private val wrappers = ArrayList<Observer<in T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (mode == SingleLiveEventMode.PreferLastObserver) {
            wrappers.toList().forEach(::removeObserver)
        }
        val wrapper = Observer<T> { value ->
            // Only the first observer to see the pending flag consumes the value.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
        wrappers.add(wrapper)
        super.observe(owner, wrapper)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        wrappers.remove(observer)
        super.removeObserver(observer)
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /** Fires the event with no value. */
    @MainThread
    fun call() {
        value = null
    }
}
