/*
 * Builds a framed cover image. The frame reads a corner radius and a border width from XML
 * attributes, turns a positive border into gray padding around the image, and clips itself to a
 * rounded outline. setCover resizes the root layout to the drawable's desired height once the
 * image has a measured size.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.content.withStyledAttributes
import contextutils.getDimensionPixelSizeRes
import drawables.getDesiredHeightOfDrawable
import no.rensavo.R
import no.rensavo.databinding.ViewCoverBinding
import viewbinding.viewBinding
import kotlin.math.roundToInt
import kotlin.properties.Delegates

class CoverView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    private val binding by viewBinding(ViewCoverBinding::inflate)

    val ivCover: ImageView
        get() = binding.ivCover

    /**
     * Delegates.notNull throws if these are read before init assigns them from the attributes.
     */
    private var cornerRadius: Float by Delegates.notNull()
    private var borderWidth: Float by Delegates.notNull()

    init {
        context.withStyledAttributes(attrs, R.styleable.CoverView) {
            cornerRadius = getDimension(
                R.styleable.CoverView_coverCornerRadius,
                context.getDimensionPixelSizeRes(R.dimen.default_float_corner_radius).toFloat()
            )
            borderWidth = getDimension(
                R.styleable.CoverView_coverBorderWidth,
                context.getDimensionPixelSizeRes(R.dimen.default_album_art_border_width).toFloat()
            )
        }

        if (borderWidth > 0) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.light_gray))
            // Rounded to whole pixels, so 2.6 px becomes 3 px of padding on every side; the gray
            // background shows through that padding as the border.
            val borderWidthSize = borderWidth.roundToInt()
            setPadding(borderWidthSize, borderWidthSize, borderWidthSize, borderWidthSize)
        }
        setRoundedOutline(cornerRadius)
    }

    /**
     * Resizes the root layout to the height the [drawable] needs, waiting until the cover image
     * has been measured if necessary.
     */
    fun setCover(drawable: Drawable) {
        val imageView = binding.ivCover
        val adjustSize: ContentRectAdjuster = ContentRectAdjuster.MatchHeightAdjuster

        // Before the first layout the image height is 0, so the resize is posted to run after the
        // pending layout pass.
        if (imageView.measuredHeight <= 0) {
            imageView.post {
                adjustSize.adjust(binding.root, drawable.getDesiredHeightOfDrawable(borderWidth))
            }
        } else {
            adjustSize.adjust(binding.root, drawable.getDesiredHeightOfDrawable(borderWidth))
        }
    }
}
