package no.rensavo.presentation.common.view.recyclerview

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Takes every touch of the list it is added to, so its items can be neither scrolled nor tapped
 * while it is attached.
 */
class RecyclerViewTouchInterceptor : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = true
}
