/*
 * Shows a play or pause icon next to a label, picked from two XML strings according to
 * playbackState. Each assignment to playbackState redraws both. The init block reads the labels
 * before its first updateState call, so the INACTIVE label and play icon show at inflation.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import ui.binding.ViewBtPlayBinding
import no.rensavo.R
import viewbinding.viewBindingRaw
import playback.PlaybackState

class PlayReleaseButton(
    context: Context,
    attributes: AttributeSet?
) : LinearLayout(context, attributes, 0) {

    private val binding: ViewBtPlayBinding by viewBindingRaw(ViewBtPlayBinding::inflate)

    private val inactiveText: String?
    private val activeText: String?

    var playbackState: PlaybackState = PlaybackState.INACTIVE
        set(value) {
            field = value
            updateState()
        }

    init {
        val array = getContext().obtainStyledAttributes(
            attributes, R.styleable.playReleaseButton, 0, 0
        )
        // A missing attribute gives null, which leaves the label empty in that state.
        inactiveText = array.getString(R.styleable.playReleaseButton_inactiveText)
        activeText = array.getString(R.styleable.playReleaseButton_activeText)
        array.recycle()
        updateState()
    }

    /**
     * Public, so callers can redraw without changing the state. Both when expressions are used as
     * values with no else branch, so a new PlaybackState value fails to compile here until it is
     * handled.
     */
    fun updateState() {
        binding.text.text = when (playbackState) {
            PlaybackState.INACTIVE -> inactiveText
            PlaybackState.ACTIVE -> activeText
        }
        binding.icon.setImageResource(
            when (playbackState) {
                PlaybackState.INACTIVE -> R.drawable.play_16x16_body
                PlaybackState.ACTIVE -> R.drawable.pause_16x16_body
            }
        )
    }
}
