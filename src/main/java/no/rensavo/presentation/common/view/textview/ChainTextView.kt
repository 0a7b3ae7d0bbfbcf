package no.rensavo.presentation.common.view.textview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import no.rensavo.R

/**
 * Text view that shows a collection of elements joined by [elementSeparator].
 *
 * The separator is read from the `elementSeparator` styled attribute and defaults to " \u2022 ".
 */
class ChainTextView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(context, attrs, DEFAULT_VALUE) {

    lateinit var elementSeparator: String

    init {
        // Both default style values are 0, so only values given in attrs apply.
        context.obtainStyledAttributes(attrs, R.styleable.ChainTextView, DEFAULT_VALUE, DEFAULT_VALUE).run {
            elementSeparator = getString(0) ?: " \u2022 "
            recycle()
        }
    }

    /**
     * This replaces the whole text. An empty collection gives empty text, and a single element
     * gets no separator.
     */
    fun <T> joinElements(
        elements: Collection<T>, transform: ((T) -> CharSequence)?
    ) {
        setText(elements.joinToString(elementSeparator, transform = transform))
    }

    private companion object {
        const val DEFAULT_VALUE = 0
    }
}
