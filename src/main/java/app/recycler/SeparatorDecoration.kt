/*
 * Draws a line under each visible child that has a following visible child, unless either child
 * has a view type listed in colors. The line spans the child's own x-range minus the inset on both
 * sides.
 */
package app.recycler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import no.rensavo.R
import sdk.logging.logError

class SeparatorDecoration(context: Context, vararg val colors: Int) : RecyclerView.ItemDecoration() {

    private val inset: Float = context.resources.getDimension(R.dimen.separator_line_inset)
    private val paint: Paint = Paint().apply {
        val thickness = context.resources.getDimension(R.dimen.separator_line_width)
        color = ContextCompat.getColor(context, R.color.separator_line)
        strokeWidth = thickness
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter
        if (adapter != null) {
            // Starting at childCount - 2 gives every checked child a following one: with 3
            // children only indices 1 and 0 are checked, and with one child or none the loop does
            // nothing.
            for (i in parent.childCount - 2 downTo 0) {
                val child = parent.getChildAt(i)
                val type = adapter.getItemViewType(parent.getChildAdapterPosition(child))
                // No separator next to items of the listed view types
                val omit = colors.any { type == it }
                val nextChild = parent.getChildAt(i + 1)
                val nextType = nextChild?.let { adapter.getItemViewType(parent.getChildAdapterPosition(it)) }
                // Example: with colors holding 5, a type 2 item followed by a type 5 item gets no
                // line, and neither does the type 5 item.
                val omitNext = nextType != null && colors.any { nextType == it }

                if (!omit && !omitNext) {
                    val startX = child.x + inset
                    val stopX = child.x + child.width - inset
                    canvas.drawLine(
                        startX,
                        child.bottom.toFloat(),
                        stopX,
                        child.bottom.toFloat(),
                        paint
                    )
                }
            }
        } else {
            logError { "Unable to draw decoration. Adapter is missing" }
        }
    }

}
