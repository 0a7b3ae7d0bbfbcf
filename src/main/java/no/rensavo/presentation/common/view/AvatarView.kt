/*
 * Avatar view that loads a map of images into its image view and shows a border view exactly while
 * the view is activated.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.imageload.ImageLoader
import no.rensavo.databinding.ViewAvatarBinding
import viewbinding.viewBinding
import app.view.setVisible

class AvatarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    private val binding: ViewAvatarBinding by viewBinding(AvatarBindingInflater.inflater)

    fun loadAvatar(imageLoader: ImageLoader, images: Map<Int, String>) {
        imageLoader.loadImages(binding.ivAvatar, images)
    }

    override fun setActivated(activated: Boolean) {
        // super runs first so the framework's activated state updates before the border follows
        // it.
        super.setActivated(activated)

        binding.ivBorderActive.setVisible(activated)
    }
}
