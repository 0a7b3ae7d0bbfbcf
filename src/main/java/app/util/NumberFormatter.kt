package app.util

import java.text.NumberFormat
import javax.inject.Inject

/**
 * Numbers as the user reads them: the device locale's separators, at most two decimals (1.5 is
 * "1.5", or "1,5" in German; 2.0 is "2").
 */
class NumberFormatter @Inject constructor() {
    fun format(value: Float): String =
        NumberFormat.getInstance().apply { maximumFractionDigits = 2 }.format(value)
}
