package app.util.flow

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Observes a view model's flows and live data with the fragment's view lifecycle.
 */
object FlowObserver {
    /** Collects [flow] while the view is started; collection starts again after each restart. */
    fun <T> observe(fragment: Fragment, flow: Flow<T>, action: (T) -> Unit) {
        val owner = fragment.viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { action(it) }
            }
        }
    }

    fun <T> observe(fragment: Fragment, liveData: LiveData<T>, action: (T) -> Unit) =
        liveData.observe(fragment.viewLifecycleOwner) { action(it) }
}
