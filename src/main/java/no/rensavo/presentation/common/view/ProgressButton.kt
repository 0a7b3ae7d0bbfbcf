/*
 * Wraps a styled button and a centered animated chevron in one frame, and swaps the button's text
 * for the animation while loading. The inner button is created in code with a style read from XML.
 * Clicks and the enabled state are therefore forwarded to it rather than kept on the frame.
 * savedText holds the label across a loading period, so text set through this class is also what
 * returns when loading ends.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.StringRes
import animation.AnimatedChevronDrawable
import no.rensavo.R
import app.view.hide
import app.view.show
import widget.BaseButton

class ProgressButton(
    context: Context,
    attributes: AttributeSet?
) : FrameLayout(context, attributes, 0) {
    /**
     * Assigned in init, before any public member can be called.
     */
    private lateinit var button: BaseButton
    private lateinit var progressImage: ImageView
    private val progressDrawable: AnimatedChevronDrawable? by lazy { AnimatedChevronDrawable(context) }

    // Button text kept while the progress indicator replaces it
    private var savedText: CharSequence? = null

    private var loading: Boolean = false

    init {
        context.obtainStyledAttributes(attributes, R.styleable.progressButton, 0, 0).apply {
            // The XML buttonStyle, defaulting to ButtonBlue, themes the inner button's context.
            val realStyle = getResourceId(R.styleable.progressButton_buttonStyle, R.style.ButtonBlue)
            button = BaseButton(ContextThemeWrapper(context, realStyle), null, realStyle).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                addView(this)
            }
            savedText = getString(R.styleable.progressButton_android_text)
            button.text = savedText
            // The image is a square of buttonImageSize pixels, centered in the frame.
            progressImage = ImageView(getContext(), null).apply {
                layoutParams = resources.getDimensionPixelOffset(R.dimen.buttonImageSize).let { dimen ->
                    FrameLayout.LayoutParams(dimen, dimen, Gravity.CENTER)
                }
                setImageDrawable(progressDrawable)
                // ImageView has no addView, so this call adds the image to the frame. Added after
                // the button, it draws above it.
                addView(this)
            }
            recycle()
        }
    }

    /**
     * The getter reads the inner button directly, so while loading it returns the cleared text
     * rather than savedText.
     */
    var text: CharSequence?
        get() = button.text
        set(value) {
            savedText = value
            button.text = value
        }

    fun setText(@StringRes textRes: Int) {
        val text = getContext().getString(textRes)
        savedText = text
        button.setText(text)
    }

    /**
     * A repeated call with the same value returns early. Without this, a second true would capture
     * the already cleared text into savedText and lose the label.
     */
    fun setLoadingState(value: Boolean) {
        if (value == loading) return
        loading = value
        // The button stays disabled for as long as the loading state lasts.
        button.isEnabled = !loading
        if (loading) {
            // Captured again here so that text set directly on the button since the last setter
            // call is still restored afterwards.
            savedText = button.text
            button.text = null
            progressImage.show()
            progressDrawable?.start()
        } else {
            button.text = savedText
            progressImage.hide()
            progressDrawable?.stop()
        }
    }

    /**
     * Listeners go to the inner button, so clicks are handled by the button itself.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        button.setOnClickListener(listener)
    }

    override fun isEnabled(): Boolean = button.isEnabled

    /**
     * Only the inner button changes; super is not called, so the frame's own enabled flag stays as
     * it was.
     */
    override fun setEnabled(enabled: Boolean) {
        button.isEnabled = enabled
    }
}
