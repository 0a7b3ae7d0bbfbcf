/*
 * Draws up to three covers stacked front, middle and back, with a placeholder icon when there is
 * nothing to show. setCovers loads the front cover first. Only after it succeeds does loadCovers
 * load the two blurred covers behind it, and a failure shows the placeholder.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import app.imageload.ImageLoader
import sdk.logging.logInfo
import no.rensavo.R
import no.rensavo.databinding.ViewStackCoverBinding
import viewbinding.viewBindingRaw
import app.view.hide
import app.view.setVisible

@Suppress("CustomView")
class StackCoverView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    internal val binding: ViewStackCoverBinding by viewBindingRaw(ViewStackCoverBinding::inflate)
    /**
     * Taken from attribute index 0 at construction and shown whenever there are no covers or the
     * front load fails.
     */
    private val placeholder: Drawable?

    init {
        context.obtainStyledAttributes(attrs, R.styleable.StackCoverView, 0, 0).apply {
            placeholder = getDrawable(0)
        }.recycle()

        binding.ivPlaceholderIcon.setImageDrawable(placeholder)
    }

    fun setCovers(imageLoader: ImageLoader, covers: List<Map<Int, String>>) {
        // An empty list logs, shows the placeholder and returns without loading anything.
        if (covers.isEmpty()) {
            logInfo { "Unable to set covers, covers are empty." }
            binding.ivPlaceholderIcon.setVisible(true)

            return
        }
        binding.ivPlaceholderIcon.hide()

        val cover = covers.first()
        // lastIndex >= 1 means at least two covers. Missing positions reuse the front cover, so
        // [A, B] gives middle-load A and back-load B.
        val firstStackCover = if (covers.lastIndex >= 1) {
            covers[1]
        } else {
            cover
        }
        val secondStackCover = if (covers.lastIndex >= 2) {
            covers[2]
        } else {
            cover
        }

        // the stacked covers behind are loaded once the front cover is ready
        imageLoader.loadWithCallbacks(
            binding.coverFront.ivCover,
            cover,
            { _: Drawable? ->
                post { loadCovers(this, imageLoader, firstStackCover, secondStackCover) }
            },
            { _: Exception? ->
                post { binding.ivPlaceholderIcon.setVisible(true) }
            },
        )
    }

    companion object {
        /**
         * firstStackCover goes to the back view and secondStackCover to the middle view.
         */
        fun loadCovers(
            view: StackCoverView,
            imageLoader: ImageLoader,
            firstStackCover: Map<Int, String>,
            secondStackCover: Map<Int, String>,
        ) {
            imageLoader.loadBlurred(view.binding.coverBack.ivCover, firstStackCover)
            imageLoader.loadBlurred(view.binding.coverMiddle.ivCover, secondStackCover)
        }
    }
}
