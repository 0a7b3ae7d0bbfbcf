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
            else -> (target as ContentLoadingProgressBar).also {
                // After these resets the bar stays hidden until shown again.
                it.c = false
                it.mStartTime = -1L
                it.visibility = View.GONE
            }
        }
    }
}
