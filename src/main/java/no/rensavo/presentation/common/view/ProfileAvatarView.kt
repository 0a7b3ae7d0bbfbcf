/*
 * Chooses on each bindAvatar call between a loaded image and a one-letter fallback, depending on
 * whether an image payload is given. The fallback letter's text appearance is read from XML once
 * in init, defaulting to a large bold style. setEditMode toggles an overlay and activation toggles
 * a border view. Neither depends on which avatar content is showing, so callers can set them in
 * any order.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.StyleRes
import ui.binding.ViewProfileAvatarBinding
import app.imageload.ImageLoader
import no.rensavo.R
import androidx.appcompat.content.res.AppCompatResources
import viewbinding.viewBinding
import app.view.hide
import app.view.setVisible

/**
 * The default View for a user profile. Shows the avatar image, or the first letter of the user
 * name on a placeholder background when there is no image. Contains a border view that is shown
 * while the view is activated.
 */
class ProfileAvatarView(
    context: Context,
    attributes: AttributeSet?
) : FrameLayout(context, attributes, 0) {

    private val binding: ViewProfileAvatarBinding by viewBinding(ViewProfileAvatarBinding::inflate)

    @StyleRes
    private var textAppearanceId = R.style.TextAppearance_Beat_Large_Bold

    init {
        getContext().obtainStyledAttributes(
            attributes,
            R.styleable.profileAvatarView,
            0,
            0
        ).apply {
            // getResourceId returns the current default when the attribute is missing, so the
            // large bold style is kept.
            textAppearanceId = getResourceId(
                R.styleable.profileAvatarView_android_textAppearance,
                textAppearanceId
            )
            recycle()
        }
        binding.tvProfileUsername.setTextAppearance(textAppearanceId)
    }

    fun bindAvatar(
        imageLoader: ImageLoader,
        imagePayload: Map<Int, String>?,
        userName: String?,
        avatarPlaceholderDrawableRes: Int
    ) {
        // Only a null payload counts as no image. Any non-null map, even an empty one, takes the
        // image branch and is handed to the image loader.
        when (imagePayload) {
            null -> {
                binding.tvProfileUsername.apply {
                    setVisible(true)
                    // A null or blank name falls back to the user string formatted with 0. Only
                    // the first character is shown, so a name "xyz" displays "x".
                    val name = userName
                        ?.takeIf { it.isNotBlank() }
                        ?: this@ProfileAvatarView.context.getString(R.string.user, 0)
                    text = name.firstOrNull()?.toString()
                    // The placeholder background belongs to the letter view, so it is hidden
                    // together with that view in the image branch.
                    background = AppCompatResources.getDrawable(context, avatarPlaceholderDrawableRes)
                }
                binding.ivAvatar.hide()
            }

            else -> {
                binding.ivAvatar.setVisible(true)
                // Hiding the letter view keeps a letter from an earlier fallback bind from staying
                // visible over the image.
                binding.tvProfileUsername.hide()
                imageLoader.loadImages(binding.ivAvatar, imagePayload)
            }
        }
    }

    fun setEditMode(value: Boolean) {
        binding.ivProfileEditOverlay.setVisible(value)
    }

    /**
     * super runs first so the platform activated state is stored before the border visibility
     * follows it.
     */
    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        binding.ivBorderActive.setVisible(activated)
    }
}
