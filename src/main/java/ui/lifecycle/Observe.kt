package ui.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Observes liveData for as long as owner is alive.
 */
fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, observer: (T) -> Unit) {
    liveData.observe(owner) { observer(it) }
}

/**
 * Observes liveData with the fragment's view lifecycle, so the observer goes with the view.
 */
fun <T> Fragment.observe(liveData: LiveData<T>, observer: (T) -> Unit) =
    observe(viewLifecycleOwner, liveData, observer)
