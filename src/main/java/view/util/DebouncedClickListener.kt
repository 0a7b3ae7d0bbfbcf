/*
 * Runs the action only when the same view's previous click was more than intervalMillis ago.
 */
package view.util

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

class DebouncedClickListener(
    private val intervalMillis: Long,
    private val action: (View) -> Unit
) : View.OnClickListener {

    private val lastClickTimes = WeakHashMap<View, Long>()

    override fun onClick(v: View) {
        val lastTime = lastClickTimes[v]
        val now = SystemClock.uptimeMillis()
        // The time is stored even when a click is suppressed. With 500 ms, clicks at 0, 300 and
        // 700 fire only the first.
        lastClickTimes[v] = now
        if (lastTime == null || now - lastTime > intervalMillis) {
            action(v)
        }
    }
}
