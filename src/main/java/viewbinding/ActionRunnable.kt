package viewbinding

import android.view.View
import androidx.core.widget.ContentLoadingProgressBar

// Id 0 runs a DestroyObserver's callback; any other id hides a ContentLoadingProgressBar.
class ActionRunnable(private val target: Any, private val id: Int) : Runnable {

    override fun run() {
        when (id) {
            // The cast throws ClassCastException when the id does not match the target's actual
            // type.
            0 -> (target as DestroyObserver).onDestroy.invoke()
            // The bar's own posted-hide flag and start time are private to androidx, so only the
            // visibility is reset here.
            else -> (target as ContentLoadingProgressBar).also {
                it.visibility = View.GONE
            }
        }
    }
}
