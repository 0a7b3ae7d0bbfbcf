/*
 * Stops observing a destroyed lifecycle, then runs its callback later on the main thread through
 * an ActionRunnable with id 0.
 */
package viewbinding

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DestroyObserver(
    val onDestroy: () -> Unit
) : DefaultLifecycleObserver {

    private val handler = Handler(Looper.getMainLooper())

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        handler.post(ActionRunnable(this, 0))
    }
}
