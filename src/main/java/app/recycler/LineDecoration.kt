/*
 * Draws a horizontal line under the visible children of a RecyclerView, spanning the parent's
 * width minus the inset on each side, with colour and thickness taken from resources.
 */
package app.recycler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import no.rensavo.R

class LineDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val inset: Float = context.resources.getDimension(R.dimen.separator_line_inset)
    private val thickness: Float = context.resources.getDimension(R.dimen.separator_line_width)

    val drawFirst = true
    val drawLast = false

    private val paint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.separator_line)
        strokeWidth = thickness
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Space for a line is reserved above every item but the first, and only when the inset is
        // zero; a nonzero inset adds no space at all.
        if (parent.getChildAdapterPosition(view) == 0 || inset != 0f) outRect.top = 0
        else outRect.top = thickness.toInt()
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Because drawLast is false the last visible child gets no line: with 4 children, lines go
        // under children 0 to 2, and with none the range is empty.
        val size = if (drawLast) parent.childCount else parent.childCount - 1
        for (i in 0 until size) {
            if (i != 0 || drawFirst) {
                val child = parent.getChildAt(i)
                val startX = inset
                val stopX = parent.width - inset
                canvas.drawLine(startX, child.bottom.toFloat(), stopX, child.bottom.toFloat(), paint)
            }
        }
    }
}
