/*
 * Extension functions that create binding delegates. The ViewGroup variants inflate into the group
 * at construction, while the Fragment variants bind the fragment's existing view when the property
 * is read.
 */
package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> ViewGroup.viewBinding(
    viewBindingFactory: (LayoutInflater, ViewGroup?) -> T
) = ViewGroupBindingProperty(this) { layoutInflater, viewGroup, _ -> viewBindingFactory(layoutInflater, viewGroup) }

fun <T : ViewBinding> ViewGroup.viewBindingRaw(
    viewBindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> T
) = ViewGroupBindingProperty(this, viewBindingFactory)

fun <T : ViewBinding> Fragment.fragmentViewBinding(
    viewBindingFactory: (View) -> T
) = FragmentBindingProperty(this, viewBindingFactory)

/** A fragment's or a sheet's view binding, as [fragmentViewBinding] makes it. */
fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) = fragmentViewBinding(viewBindingFactory)
