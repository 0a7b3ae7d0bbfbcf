/*
 * Shows an icon, a title and a subtitle taken from XML attributes, with icon tint and text colors
 * that fall back to fixed colors when those attributes are absent. The constructor reads and
 * applies every attribute once. The three setters later replace only the icon or a text from
 * resources and leave the colors as set at inflation.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import ui.binding.ViewPlaceholderBinding
import no.rensavo.R
import viewbinding.viewBindingRaw

class PlaceholderView(
    context: Context,
    attributes: AttributeSet?
) : FrameLayout(context, attributes, 0) {

    private val binding: ViewPlaceholderBinding by viewBindingRaw(ViewPlaceholderBinding::inflate)

    init {
        // These colors are used only when the matching attribute is missing: the icon falls back
        // to the body color, and the title and subtitle both fall back to gray.
        val color = ContextCompat.getColor(context, R.color.body)
        val titleColor = ContextCompat.getColor(context, R.color.gray)
        val subtitleColor = ContextCompat.getColor(context, R.color.gray)
        // The typed array must be recycled after reading, so recycle() runs last inside apply,
        // after every get call.
        getContext().obtainStyledAttributes(
            attributes, R.styleable.placeholderView, 0, 0
        ).apply {
            // getDrawable and getString return null for a missing attribute, which leaves the icon
            // without an image and the text empty.
            binding.icon.setImageDrawable(getDrawable(R.styleable.placeholderView_android_icon))
            binding.title.text = getString(R.styleable.placeholderView_android_title)
            binding.subtitle.text = getString(R.styleable.placeholderView_placeholder_subtitle)

            // getColor returns the second argument when the attribute is not set in XML.
            val iconColor = getColor(R.styleable.placeholderView_android_tint, color)
            val titleColorRes =
                getColor(R.styleable.placeholderView_android_titleTextColor, titleColor)
            val subtitleColorRes =
                getColor(R.styleable.placeholderView_placeholder_subtitleTextColor, subtitleColor)

            with(binding.icon) {
                imageTintList = ColorStateList.valueOf(iconColor)
            }
            binding.title.setTextColor(titleColorRes)
            binding.subtitle.setTextColor(subtitleColorRes)
            recycle()
        }
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        binding.icon.setImageResource(iconRes)
    }

    fun setTitle(@StringRes titleRes: Int) {
        binding.title.setText(titleRes)
    }

    fun setSubtitle(@StringRes subtitleRes: Int) {
        binding.subtitle.setText(subtitleRes)
    }
}
