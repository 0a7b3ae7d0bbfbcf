/*
 * Draws a vertical line for each bookmark over the normal seek bar, placed by its position
 * relative to the release duration. Setting releaseDuration or bookmarks invalidates the view.
 * onDraw then clips the canvas to a path built lazily by SeekBarPathFactory and draws the lines
 * inside that clip. While releaseDuration is null, no lines are drawn and each draw logs a
 * warning.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import sdk.logging.logWarn
import app.media.model.Bookmark
import app.media.model.PlaybackPosition
import no.rensavo.R
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.AppCompatSeekBar

class PlayerSeekBar(
    context: Context,
    attributes: AttributeSet?
) : AppCompatSeekBar(context, attributes, 0) {

    /**
     * Computed on first access and reused for every later draw.
     */
    private val pathToClip by lazy { SeekBarPathFactory(context, this)() }
    private val bookmarkPaint = Paint().also { paint ->
        paint.color = ContextCompat.getColor(context, R.color.activeBookmark)
        paint.strokeWidth = resources.getDimension(R.dimen.bookmarkLineWidth)
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }

    /**
     * Converted to pixels once and trimmed from both the top and bottom of the clip bounds, so the
     * lines stop short of the bar edges.
     */
    private val bookmarkVerticalMargin by lazy {
        BookmarkVerticalMargin.toPx(context)
    }

    var releaseDuration: Int? = null
        set(value) {
            field = value
            invalidate()
        }

    var bookmarks: List<Bookmark> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        // The base bar is drawn first, so the bookmark lines paint over its track and thumb.
        super.onDraw(canvas)
        // let returns the Unit from forEach, which is never null, so the elvis branch at the end
        // runs only when releaseDuration is null.
        releaseDuration?.let { duration ->
            canvas.clipPath(pathToClip)
            val top = (canvas.clipBounds.top + bookmarkVerticalMargin).toFloat()
            val bottom = (canvas.clipBounds.bottom - bookmarkVerticalMargin).toFloat()
            bookmarks.forEach { bookmark ->
                // Only positions inside the release get a line on this bar
                val position = bookmark.position as? PlaybackPosition.PlaybackPosition
                if (position != null) {
                    // With a duration of 0, the float division gives infinity or NaN instead of
                    // throwing.
                    val bookmarkPosInReleaseSeekBar =
                        position.releasePosition.toFloat() / duration
                    // Example: releasePosition 30 with duration 120 gives 0.25. On a 1000 px wide
                    // bar with 50 px padding on each side, that is 0.25 * 900 = 225, and adding
                    // paddingStart puts the line at x 275.
                    val scaledBookmarkPosInReleaseSeekBar =
                        bookmarkPosInReleaseSeekBar * (width - paddingStart - paddingEnd)
                    val bookmarkStart =
                        scaledBookmarkPosInReleaseSeekBar + paddingStart
                    canvas.drawLine(
                        bookmarkStart,
                        top,
                        bookmarkStart,
                        bottom,
                        bookmarkPaint
                    )
                }
            }
        } ?: logWarn(this, BookmarkReleaseDurationMessage)
    }
}
