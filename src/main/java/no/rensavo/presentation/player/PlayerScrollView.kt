package no.rensavo.presentation.player

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * The open player's scrolling content. While the player is open, [SlidingPlayerLayout] takes every vertical
 * drag for its panel; this view keeps a drag for its own scrolling, and leaves it to the layout only when it
 * pulls down from the top, which slides the player closed.
 */
class PlayerScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {
    private var downY = 0f

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE ->
                if (event.rawY > downY && !canScrollVertically(-1)) parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(event)
    }
}
