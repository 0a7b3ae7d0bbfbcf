/*
 * Shows text cut to a set number of lines, with a clickable ellipsis text at the end of the last
 * visible line that brings back the full text when tapped. setText keeps the full text in fullText
 * and adds a global layout listener whose task checks the text against visibleLines with a
 * StaticLayout and calls applyEllipsis if it overflows and shouldBeExpanded is false. Tapping the
 * span calls the expand listener and then showFullText. Whether the full text was showing is saved
 * in EllipsizeSavedState and restored into shouldBeExpanded.
 */
package no.rensavo.presentation.common.view.textview

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Layout
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlin.properties.Delegates
import no.rensavo.presentation.common.view.ExpandLayoutListener
import androidx.appcompat.widget.AppCompatTextView
import no.rensavo.R

class EllipsizeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : AppCompatTextView(context, attrs, 0) {

    /**
     * Number of lines kept before the ellipsis; taken from the styled attributes in init.
     */
    private var visibleLines: Int by Delegates.notNull()
    private var ellipsizeText: String by Delegates.notNull()
    /**
     * Last text given to setText, kept apart because the shown text is swapped for a shortened
     * copy; used both to cut and to restore.
     */
    private var fullText: CharSequence? = null
    private var shouldBeExpanded: Boolean = false
    /**
     * Spacing is mirrored here so fitsInVisibleLines lays out its own StaticLayout with the same
     * spacing and counts lines as the view does.
     */
    private var lineSpacingMultiplier = 1.0f
    private var lineSpacingAdd = 0.0f

    private var expandListener: (() -> Unit)? = null
    // Default color of the clickable ellipsis text
    private var linkColor: Int = ContextCompat.getColor(context, 2131100564)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.EllipsizeTextView, 0, 0).run {
            // Defaults to 6 lines; a missing ellipsis string becomes empty.
            visibleLines = getInt(2, 6)
            ellipsizeText = getString(0) ?: ""
            linkColor = getColor(1, linkColor)
            recycle()
        }
    }

    /**
     * A new span is built on each call; a click notifies the listener before the full text is
     * restored.
     */
    private fun getEllipsizeTextClickableSpan(): ClickableSpan = object : ClickableSpan() {
        override fun onClick(v: View) {
            expandListener?.invoke()
            showFullText()
        }

        // Not calling super leaves out ClickableSpan's default underline, so only linkColor is
        // applied.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = linkColor
        }
    }

    /**
     * Reads the view's current layout, so it only works after layout; the text is kept up to the
     * last visible line, shortened until the ellipsis fits beside it in the content width.
     */
    private fun applyEllipsis() {
        val lineIndex = visibleLines - 1
        if (lineCount > visibleLines) {
            val startIndex = layout.getLineStart(lineIndex)
            var endIndex = layout.getLineEnd(lineIndex)
            val ellipsizeTextWidth = paint.measureText(ellipsizeText)
            val width = (width - paddingLeft - paddingRight).toFloat()

            // Drop trailing line breaks from the last visible line
            var endStringIndex = endIndex
            var endString = fullText?.subSequence(startIndex, endStringIndex)?.toString() ?: ""
            // Trailing line breaks are stripped so the ellipsis follows visible text rather than a
            // line break.
            while (endString.endsWith("\n")) {
                endStringIndex--
                endString = fullText?.subSequence(startIndex, endStringIndex)?.toString() ?: ""
            }
            val endStringWidth = paint.measureText(endString)

            // If the last line plus the ellipsis fits, the whole line (without trailing breaks) is
            // kept.
            val hasTempSpace = (ellipsizeTextWidth + endStringWidth - width) <= 0
            if (!hasTempSpace) {
                // First guess removes as many characters as the ellipsis has, e.g. a line ending
                // at 90 with a 5-character ellipsis tries 85; if that passes the line start, it
                // restarts from the line end.
                endIndex -= ellipsizeText.length
                if (endIndex <= startIndex) {
                    endIndex = layout.getLineEnd(lineIndex)
                }

                var hasSpace = false
                // Drops one character per pass until the ellipsis fits or the line is empty;
                // endIndex only decreases, so the loop ends at startIndex.
                while (!hasSpace) {
                    val subStringNew = fullText?.subSequence(startIndex, endIndex)?.toString() ?: ""
                    hasSpace = endIndex <= startIndex ||
                        (ellipsizeTextWidth + paint.measureText(subStringNew) <= width)
                    if (!hasSpace) {
                        endIndex -= 1
                    }
                }
                endStringIndex = endIndex
            }
            // Text that is kept in front of the clickable ellipsis
            val desiredString = fullText?.subSequence(0, endStringIndex)?.toString() ?: ""
            val ellipsizeSpannable = SpannableString(ellipsizeText)
            ellipsizeSpannable.setSpan(getEllipsizeTextClickableSpan(), 0, ellipsizeSpannable.length, 0)
            // Blank kept text gets no span and no movement method, so only the blank text is
            // shown.
            val outputText = if (desiredString.isNotBlank()) {
                movementMethod = LinkMovementMethod.getInstance()
                TextUtils.concat(desiredString, ellipsizeSpannable)
            } else {
                desiredString
            }
            // super.setText is used so fullText and the layout task in the override are left
            // alone.
            if (outputText != text) {
                super.setText(outputText, TextView.BufferType.SPANNABLE)
            }
        }
    }

    private fun showFullText() {
        // Goes through super for the same reason: fullText stays as it is and no new layout task
        // is added.
        super.setText(fullText, TextView.BufferType.NORMAL)
    }

    private fun fitsInVisibleLines(text: CharSequence?): Boolean = StaticLayout.Builder
        .obtain(text ?: "", 0, text?.length ?: 0, paint, width - paddingLeft - paddingRight)
        .setIncludePad(false)
        .setLineSpacing(lineSpacingAdd, lineSpacingMultiplier)
        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
        .build()
        .lineCount <= visibleLines

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is EllipsizeSavedState) {
            super.onRestoreInstanceState(state.superState)
            shouldBeExpanded = state.expanded
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable = EllipsizeSavedState(
        super.onSaveInstanceState() ?: Bundle.EMPTY
    ).also {
        // Counted as expanded when the shown text equals the full text as strings, meaning no
        // ellipsis is applied.
        it.expanded = text.toString() == fullText.toString()
    }

    override fun setLineSpacing(add: Float, mult: Float) {
        lineSpacingAdd = add
        lineSpacingMultiplier = mult
        super.setLineSpacing(lineSpacingAdd, lineSpacingMultiplier)
    }

    fun setOnExpandListener(listener: () -> Unit) {
        expandListener = listener
    }

    /**
     * Read when the layout task queued by setText runs, so it should be set before that task runs.
     */
    fun setShouldBeExpanded(expanded: Boolean) {
        shouldBeExpanded = expanded
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Text equal to fullText is ignored, so no further layout listener is added.
        if (text != fullText) {
            super.setText(text, type)
            fullText = text ?: ""
            // Ellipsize once the new text has been laid out, unless it should stay expanded
            val task = {
                if (!shouldBeExpanded && !fitsInVisibleLines(text)) {
                    applyEllipsis()
                }
            }
            val listener = ExpandLayoutListener(this, task)
            viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
    }

    class EllipsizeSavedState : View.BaseSavedState {

        var expanded: Boolean = false

        constructor(superState: Parcelable) : super(superState)

        constructor(parcel: Parcel) : super(parcel) {
            // The flag is stored as an int, 1 or 0, and read back in the same order writeToParcel
            // wrote it.
            expanded = parcel.readInt() != 0
        }

        constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader) {
            expanded = parcel.readInt() != 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (expanded) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.ClassLoaderCreator<EllipsizeSavedState> {
                override fun createFromParcel(parcel: Parcel, loader: ClassLoader): EllipsizeSavedState {
                    return EllipsizeSavedState(parcel, loader)
                }

                override fun createFromParcel(parcel: Parcel): EllipsizeSavedState {
                    return EllipsizeSavedState(parcel)
                }

                override fun newArray(size: Int): Array<EllipsizeSavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
