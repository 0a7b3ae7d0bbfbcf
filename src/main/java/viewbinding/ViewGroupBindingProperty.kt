/*
 * Inflates a binding into a view group once, at construction, and serves it until the owning
 * lifecycle is destroyed. The lifecycle owner is found from the view tree, either at once if the
 * group is attached or on its first attach otherwise. A DestroyObserver then runs clearer.
 */
package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import sdk.logging.logError

class ViewGroupBindingProperty<T : ViewBinding>(
    private val viewGroup: ViewGroup,
    viewBindingFactory: (LayoutInflater, ViewGroup, Boolean) -> T
) : ReadOnlyProperty<ViewGroup, T> {

    private var binding: T? = null

    private val clearer: () -> Unit = { binding = null }

    init {
        val inflater = LayoutInflater.from(viewGroup.context)

        // Inflation is eager and passes attach as true, so the layout is part of viewGroup before
        // any property read.
        binding = viewBindingFactory(inflater, viewGroup, true)

        // The lifecycle owner is only reachable once the view is attached.
        if (viewGroup.isAttachedToWindow) {
            viewGroup.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(DestroyObserver(clearer))
                ?: logError { "No lifecycle owner available for view $viewGroup" }
        } else {
            viewGroup.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View?) {
                    // Removing the listener first keeps later reattachments from adding more
                    // observers.
                    viewGroup.removeOnAttachStateChangeListener(this)
                    view?.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(DestroyObserver(clearer))
                        ?: this@ViewGroupBindingProperty.logError { "No lifecycle owner available for view $viewGroup" }
                }

                override fun onViewDetachedFromWindow(view: View?) = Unit
            })
        }
    }

    /**
     * Fails with IllegalArgumentException after clearer has reset binding on destroy.
     */
    override fun getValue(thisRef: ViewGroup, property: KProperty<*>): T = requireNotNull(binding)
}
