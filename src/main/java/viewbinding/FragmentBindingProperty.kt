/*
 * Builds a fragment's view binding lazily from its current view and caches it. On each read, the
 * cached binding is reused while its root still matches the fragment's view; otherwise a new one
 * is built. A DestroyObserver on the fragment's lifecycle clears the cache once the fragment is
 * destroyed.
 */
package viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import sdk.logging.logError
import sdk.logging.logErrorWithThrowable

class FragmentBindingProperty<T : ViewBinding>(
    private val fragment: Fragment,
    private val factory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    init {
        // This observer is on the fragment's own lifecycle, not its view lifecycle, so a new view
        // is caught by the root check in getValue.
        fragment.lifecycle.addObserver(DestroyObserver { binding = null })
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {

        // Reuse the cached binding only while it still belongs to the current view.
        val viewBinding = binding
        if (viewBinding != null && thisRef.view == viewBinding.root) {
            return viewBinding
        }

        return kotlin.runCatching {
            // viewLifecycleOwner throws when the fragment has no view, and runCatching turns that
            // into a logged failure with a null result.
            if (fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                factory(thisRef.requireView()).also { binding = it }
            } else {
                logError { "Attempting to access view binding while fragment view lifecycle owner is not in INITIALIZED state; fragment: $fragment" }
                null
            }
        }.onFailure {
            logErrorWithThrowable(it) { "Failed to retrieve view binding; fragment: $fragment" }
        }.getOrNull() as T
    }
}
