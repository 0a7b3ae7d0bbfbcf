/*
 * Shows release group covers, with two covers side by side when at least two exist and one cover
 * otherwise. The corner radius is read from the view's attributes once at construction and is
 * applied to every cover that loadCover loads through Glide.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.image.BannerImageLoader
import app.imageload.ImageLoader
import images.ImageModel
import kotlin.math.roundToInt
import kotlin.properties.Delegates
import no.rensavo.R
import no.rensavo.databinding.ViewReleaseGroupCoverBinding
import viewbinding.viewBindingRaw
import app.view.hide
import app.view.setVisible
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

@Suppress("CustomView")
class ReleaseGroupCoverView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private val binding: ViewReleaseGroupCoverBinding by viewBindingRaw(ViewReleaseGroupCoverBinding::inflate)

    private var cornerRadius: Float by Delegates.notNull()

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ReleaseGroupCoverView, 0, 0).apply {
            // Uses attribute index 0 of the styleable, falling back to the dp_12 dimension in
            // pixels.
            cornerRadius = getDimension(
                0,
                context.resources.getDimension(R.dimen.dp_12),
            )
        }.recycle()
    }

    fun loadCovers(imageLoader: ImageLoader, covers: List<Map<Int, String>>?) {
        val firstCover = covers?.getOrNull(0)
        val secondCover = covers?.getOrNull(1)

        // A null list, an empty list and a one-item list all take the single-cover branch. Covers
        // after the second are not shown.
        if (firstCover != null && secondCover != null) {
            binding.containerImageGroup.setVisible(true)
            binding.coverSingle.hide()

            loadCover(imageLoader, firstCover, binding.coverFirst.ivCover)
            loadCover(imageLoader, secondCover, binding.coverSecond.ivCover)
        } else {
            binding.containerImageGroup.hide()

            binding.coverSingle.setVisible(true)
            // firstCover may be null here and is still passed on.
            loadCover(imageLoader, firstCover, binding.coverSingle.ivCover)
        }
    }

    fun loadCover(imageLoader: ImageLoader, cover: Map<Int, String>?, target: ImageView) {
        // Glide takes an integer pixel radius, so 12.6 px becomes 13.
        val radius = cornerRadius.roundToInt()
        // Precondition: imageLoader must be a BannerImageLoader, or this cast throws
        // ClassCastException.
        val glideLoader = imageLoader as BannerImageLoader

        // When glideManager is null the whole chain is skipped and the target keeps its current
        // image. A null cover is passed to load as a null model.
        glideLoader.glideManager
            ?.load(cover?.let(::ImageModel))
            ?.placeholder(glideLoader.getPlaceholderDrawable(R.drawable.placeholder_cover))
            ?.transform(CenterCrop(), RoundedCorners(radius))
            ?.into(target)
    }
}
