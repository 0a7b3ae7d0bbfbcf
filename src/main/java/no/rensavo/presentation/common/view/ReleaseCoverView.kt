package no.rensavo.presentation.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.imageload.ImageLoader
import app.media.model.ReleaseType
import no.rensavo.R
import sdk.logging.logWarn

/**
 * A release cover with a release type badge and overlay texts at the top right and the bottom.
 */
class ReleaseCoverView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    enum class Position { TOP_RIGHT, BOTTOM }

    private val binding = ReleaseCoverInflater(LayoutInflater.from(context), this, true)

    /** The border on each side of the cover, which the loaded image's proportions take in; none here. */
    val borderWidth = 0F

    /** Loads [cover]; with an [adjuster], the view then takes the loaded image's proportions. */
    fun loadCover(imageLoader: ImageLoader, cover: Map<Int, String>?, adjuster: ContentRectAdjuster? = null) {
        if (adjuster == null) imageLoader.loadCover(binding.ivCover, cover.orEmpty())
        else imageLoader.loadWithCallbacks(binding.ivCover, cover.orEmpty(), { image ->
            image?.let { CoverDrawRunnable(adjuster, this, it).run() }
        }, {})
    }

    /** Shows [text] at [position], on [backgroundColor] when one is given. */
    fun setCoverOverlay(position: Position, text: CharSequence, @ColorRes backgroundColor: Int? = null) {
        overlay(position).apply {
            this.text = text
            backgroundColor?.let { setBackgroundColor(ContextCompat.getColor(context, it)) }
            isVisible = true
        }
    }

    fun setCoverOverlay(position: Position, @StringRes text: Int, @ColorRes backgroundColor: Int? = null) =
        setCoverOverlay(position, context.getText(text), backgroundColor)

    /** Hides the overlay at [position], or every overlay when none is given. */
    fun removeCoverOverlay(position: Position? = null) {
        Position.values().filter { position == null || it == position }.forEach { overlay(it).isVisible = false }
    }

    fun setReleaseTypeOverlay(type: ReleaseType) {
        val icon = when (type) {
            ReleaseType.AUDIO_BOOK, ReleaseType.PODCAST -> R.drawable.ic_release_type_audio
            ReleaseType.E_BOOK -> R.drawable.ic_release_type_ebook
            else -> null
        }
        if (icon == null) logWarn(ReleaseTypeOverlayError) else binding.ivReleaseType.setImageResource(icon)
        binding.ivReleaseType.isVisible = icon != null
    }

    private fun overlay(position: Position): TextView = when (position) {
        Position.TOP_RIGHT -> binding.tvOverlayTopRight
        Position.BOTTOM -> binding.tvOverlayBottom
    }
}
