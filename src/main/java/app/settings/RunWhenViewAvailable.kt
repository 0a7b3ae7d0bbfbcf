package app.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/** Runs [block] now when the fragment has its view, else once, when the view is created. */
internal fun Fragment.runWhenViewAvailable(block: () -> Unit) {
    if (view != null) return block()
    viewLifecycleOwnerLiveData.observe(this, object : Observer<LifecycleOwner?> {
        override fun onChanged(value: LifecycleOwner?) {
            if (value == null) return
            viewLifecycleOwnerLiveData.removeObserver(this)
            block()
        }
    })
}
