/*
 * Shows one of two XML strings depending on the activated state. The text is swapped only inside
 * setActivated, so it changes only when that method is called.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.util.AttributeSet
import no.rensavo.R
import androidx.appcompat.widget.AppCompatTextView

class ReleaseActionTextView(context: Context, attributes: AttributeSet?) :
    AppCompatTextView(context, attributes, 0) {

    private val activeText: String?
    private val inactiveText: String?

    init {
        val array = getContext().obtainStyledAttributes(
            attributes, R.styleable.releaseActionTextView, 0, 0
        )
        // A missing attribute gives null, which empties the text in that state.
        activeText = array.getString(R.styleable.releaseActionTextView_activeText)
        inactiveText = array.getString(R.styleable.releaseActionTextView_inactiveText)
        array.recycle()
    }

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        // super runs first so the stored activated state matches before the text is chosen.
        text = if (activated) activeText else inactiveText
    }
}
