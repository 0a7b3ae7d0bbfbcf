/*
 * A panel with a rounded cover image, a title and an action button. The button icon comes from the
 * view's attributes and can be changed later through actionIcon. loadCover starts a Glide load
 * into the cover image and, once a drawable arrives, posts it to setCover. Clicks on the action
 * button go either straight to the given listener or through a debounce.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import app.image.BannerImageLoader
import app.image.ReleasePanelCallback
import app.imageload.ImageLoader
import images.ImageModel
import no.rensavo.R
import no.rensavo.databinding.ViewReleasePanelBinding
import viewbinding.viewBindingRaw
import app.view.setOnDebouncedClickListener
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

@Suppress("CustomView")
class ReleasePanelView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private val binding: ViewReleasePanelBinding by viewBindingRaw(ViewReleasePanelBinding::inflate)

    /**
     * Reads and writes the action button's drawable directly, so it holds no separate state.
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
            // Attribute index 0. A missing value gives null, which leaves the button without an
            // icon.
            actionIcon = getDrawable(0)
        }.recycle()
    }

    fun loadCover(imageLoader: ImageLoader, cover: Map<Int, String>) {
        binding.cover
            .run {
                // Precondition: imageLoader must be a BannerImageLoader, or this cast throws
                // ClassCastException.
                val glideLoader = imageLoader as BannerImageLoader

                // Nothing loads when glideManager is null.
                glideLoader.glideManager
                    ?.load(ImageModel(cover))
                    ?.placeholder(glideLoader.getPlaceholderDrawable(2131231104))
                    ?.transform(FitCenter(), RoundedCorners(glideLoader.getPlaceholderId(2131165378)))
                    ?.listener(
                        ReleasePanelCallback { drawable: Drawable? ->
                            post { drawable?.let(::setCover) }
                        },
                    )
                    ?.into(ivCover)
            }
    }

    fun setOnActionClickListener(listener: OnClickListener?) {
        binding.btnAction.setOnClickListener(listener)
    }

    fun setOnActionThrottledClickListener(listener: OnClickListener?) {
        val button = binding.btnAction
        // A null listener clears the button's click listener instead of wrapping it.
        if (listener == null) {
            button.setOnClickListener(null)
        } else {
            // The debounced wrapper always passes the button itself as the clicked view.
            button.setOnDebouncedClickListener { listener.onClick(button) }
        }
    }

    fun setActionActivated(activated: Boolean) {
        // Flips the button's activated state, which drawables with activated state lists use.
        binding.btnAction.isActivated = activated
    }
}
