package bindingutils

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Finds a view of a bound layout by its id below [rootView], as the binding inflaters look their
 * children up; null when the layout lacks it.
 */
object ViewLookup {
    fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)
}
