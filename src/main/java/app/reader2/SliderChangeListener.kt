/*
 * Shows user-driven slider moves in the progress text; programmatic changes and a null binding or
 * text view are ignored.
 */
package app.reader2

import android.widget.TextView
import com.google.android.material.slider.Slider

internal class SliderChangeListener(private val fragment: ReaderFragment) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        if (fromUser) {
            val maxValue = slider.valueTo
            fragment.binding?.progressText?.let { textView ->
                val progress = fragment.formatProgress(value / maxValue)
                textView.text = progress
            }
        }
    }
}
