package no.rensavo.presentation.common.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import image.DrawableResultListener
import image.GlideImageLoader
import app.imageload.ImageLoader
import images.ImageUrlsModel
import no.rensavo.R
import no.rensavo.databinding.ViewReleasePanelBinding
import viewbinding.viewBindingRaw
import viewext.throttledClickListener
import x1.H_2
import x1.z_2

/**
 * A panel with a cover, a title and an action button. The button icon comes from the first
 * styleable attribute.
 */
@Suppress("CustomView")
class ReleasePanelView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private val binding: ViewReleasePanelBinding by viewBindingRaw(ViewReleasePanelBinding::inflate)

    /**
     * Backed directly by the button, so the view keeps no separate copy of the icon.
     */
    var actionIcon: Drawable?
        get() = binding.btnAction.drawable
        set(value) {
            binding.btnAction.setImageDrawable(value)
        }

    var releaseTitle: CharSequence?
        get() = binding.tvTitle.text
        set(value) {
            binding.tvTitle.text = value
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ReleasePanelView, 0, 0).apply {
            // getDrawable returns null when the attribute is absent, leaving the button without an
            // icon.
            actionIcon = getDrawable(0)
        }.recycle()
    }

    fun loadCover(imageLoader: ImageLoader, cover: Map<Int, String>) {
        binding.cover
            .run {
                // Precondition: imageLoader must be a GlideImageLoader, or this cast throws
                // ClassCastException.
                val glideLoader = imageLoader as GlideImageLoader

                glideLoader.requestManager
                    ?.g(ImageUrlsModel(cover))
                    ?.l(glideLoader.drawable(2131231104))
                    ?.u(z_2(), H_2(glideLoader.dimensionPixelSize(2131165378)))
                    ?.D(
                        DrawableResultListener { drawable: Drawable ->
                            post { onCoverLoaded(drawable) }
                        },
                    )
                    ?.into(ivCover)
            }
    }

    fun setOnActionClickListener(listener: OnClickListener?) {
        binding.btnAction.setOnClickListener(listener)
    }

    /**
     * Null removes the click listener. Otherwise clicks are throttled and the listener always
     * receives the button itself.
     */
    fun setOnActionThrottledClickListener(listener: OnClickListener?) {
        val button = binding.btnAction
        if (listener == null) {
            button.setOnClickListener(null)
        } else {
            button.throttledClickListener { listener.onClick(button) }
        }
    }

    fun setActionActivated(activated: Boolean) {
        binding.btnAction.isActivated = activated
    }
}
