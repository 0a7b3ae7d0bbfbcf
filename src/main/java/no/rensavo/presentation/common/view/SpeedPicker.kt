package no.rensavo.presentation.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * The speed picker's scale: playback speeds from 0.5x to 3x in steps of 0.1x. The listener hears
 * each speed the user or [setSpeedValue] sets.
 */
class SpeedPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatSeekBar(context, attrs) {

    init {
        max = STEPS
    }

    fun setSpeedValue(speed: Float) {
        progress = Math.round((speed.coerceIn(MIN, MAX) - MIN) / STEP)
    }

    fun setOnValueChangedListener(listener: (Float) -> Unit) = setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) =
            listener(Math.round((MIN + progress * STEP) * 10) / 10f)

        override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

        override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
    })

    private companion object {
        const val MIN = 0.5f
        const val MAX = 3f
        const val STEP = 0.1f
        val STEPS = Math.round((MAX - MIN) / STEP)
    }
}
