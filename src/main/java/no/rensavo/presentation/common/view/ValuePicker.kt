/*
 * A horizontal RecyclerView for choosing a number from an evenly spaced range set by the min, max
 * and step attributes. An ImageTagAdapter supplies the items, with a count derived from that
 * range, and the side padding is recomputed from the view width. X finds the child nearest the
 * horizontal centre and reads its Int tag as an index. When the index changes, X reports the
 * matching value to the listener and vibrates. speedValue converts between index and value with
 * the same two-decimal rounding.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Vibrator
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.s_2
import no.rensavo.R
import app.player.ImageTagAdapter
import vibration.VibrationEffects
import kotlin.math.abs
import kotlin.math.roundToInt

class ValuePicker(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {
    /**
     * The vibrator is fetched lazily, only on the first selection change. The cast fails if the
     * service is unavailable.
     */
    private val vibrator by lazy { ContextCompat.getSystemService(context, Vibrator::class.java) as Vibrator }

    /**
     * The value -1 means nothing is selected yet, and speedValue then reads min - step, for
     * example 0.25 for min 0.5 and step 0.25.
     */
    var selectedIndex = -1

    private var onValueChanged: (Float) -> Unit = NoOpFloatConsumer

    var max: Float = 0f
        private set
    var min: Float = 0f
        private set
    var step: Float = 0f
        private set

    private var vibrationDuration: Int = 0

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ValuePicker, 0, 0)
            .also {
                max = it.getFloat(1, 0f)
                min = it.getFloat(2, 0f)
                step = it.getFloat(0, 0f)
                vibrationDuration = it.getInt(4, 0)
                @Suppress("UNUSED_VARIABLE")
                val pickerIndicatorId = it.getInt(3, 0)
            }
            .recycle()

        setSaveEnabled(true)
        // Turning off clipping lets items draw inside the side padding set in onSizeChanged.
        clipToPadding = false
        // Assigning adapter goes through the setAdapter override below, which accepts only
        // ImageTagAdapter.
        adapter = ImageTagAdapter()
            .apply {
                // The step count is rounded to two decimals before one is added for the first
                // item, so float error such as 5.9999 still counts as 6. For example, min 0.5, max
                // 2.0 and step 0.25 give 7 items. A step of 0.4 over a range of 1.0 gives 3.5 and
                // throws.
                val count = Math.rint(((max - min) / step * 100f).toDouble()).toFloat() / 100f + 1f
                if (count < 0f) {
                    throw IllegalArgumentException("Item count can not be negative.")
                }
                if (count % 1f != 0f) {
                    throw IllegalArgumentException("Item count must be an integer value")
                }
                itemCount = count.toInt()
            }
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        s_2().a(this)
    }

    /**
     * Picks the child whose centre lies nearest the computed centre and acts only when that
     * child's index differs from selectedIndex. With no children, nothing happens.
     */
    override fun X() {
        val layoutManager = layoutManager
        val currentViewRect = Rect()
        var viewWithSmallestDistance: View? = null
        layoutManager?.run {
            val leftMostScrollOffset = paddingLeft
            //take into account padding and margin for center position of view
            val center = leftMostScrollOffset + (x - paddingLeft - paddingRight) / 2
            var smallestDistance = Int.MAX_VALUE
            // Each child's centre includes its horizontal margins. The strict comparison keeps the
            // earliest child on a tie.
            for (i in 0 until G()) {
                val child = F(i)
                val left = RecyclerView.LayoutManager.L(child) -
                        (child.layoutParams as RecyclerView.LayoutParams).leftMargin
                val width = RecyclerView.LayoutManager.N(child) +
                        (child.layoutParams as RecyclerView.LayoutParams).leftMargin +
                        (child.layoutParams as RecyclerView.LayoutParams).rightMargin
                val centerPosition = left + width / 2
                val distance = abs(centerPosition - center)
                if (distance < smallestDistance) {
                    smallestDistance = distance
                    viewWithSmallestDistance = child
                }
            }
        }
        viewWithSmallestDistance?.let {
            // The tag must be an Int, or the cast throws.
            val index = it.tag as Int
            if (selectedIndex != index) {
                selectedIndex = index
                // For example, index 3 with min 0.5 and step 0.25 reports 1.25. Repeated calls
                // that land on the same child neither notify nor vibrate.
                onValueChanged.invoke(Math.rint(((index * step + min) * 100f).toDouble()).toFloat() / 100f)
                // The VibrationEffects path is used from API 26 onwards, and older versions fall
                // back to the duration overload.
                when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    true -> vibrator.vibrate(
                        VibrationEffects.oneShot(
                            vibrationDuration.toLong()
                        )
                    )
                    else -> @Suppress("DEPRECATION") vibrator.vibrate(vibrationDuration.toLong())
                }

            }
        }
    }

    var speedValue: Float
        get() {
            val selectedSpeed = Math.rint(((selectedIndex * step + min) * 100f).toDouble()).toFloat() / 100f
            return selectedSpeed
        }
        set(newValue) {
            // Setting the current value does nothing, so the listener is not called again.
            if (newValue == speedValue) {
                return
            }
            // The listener is notified before the scroll call, and this setter leaves
            // selectedIndex unchanged.
            onValueChanged.invoke(newValue)
            // For example, 1.3 with min 0.5 and step 0.25 rounds 3.2 down to position 3.
            val newScrollPosition = ((newValue - min) / step).roundToInt()
            i0(newScrollPosition)
        }

    fun setOnValueChangedListener(onValueChanged: (Float) -> Unit) {
        this.onValueChanged = onValueChanged
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The padding is half the width minus half a dimension resource, truncated to Int. For
        // example, a width of 1080 and a dimension of 200 give 440 on each side.
        super.onSizeChanged(w, h, oldw, oldh)
        (w / 2 - resources.getDimension(2131166075) / 2)
            .also { horizontalPadding ->
                setPadding(horizontalPadding.toInt(), 0, horizontalPadding.toInt(), 0)
            }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Any other adapter, including null, is rejected with IllegalArgumentException.
        if (adapter !is ImageTagAdapter) {
            throw IllegalArgumentException(
                "Adapter must be an instance of " +
                        ImageTagAdapter::class.java.canonicalName
            )
        }

        super.setAdapter(adapter)
    }
}
