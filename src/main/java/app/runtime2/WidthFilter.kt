package app.runtime2

/**
 * Filters width map entries and converts their keys into integer widths.
 * Keys must match the pattern "wNNN" (e.g., "w720"). Blank values are omitted.
 */
class WidthFilter : WidthSource, WidthConverter {

    companion object {
        /**
         * Anchors make containsMatchIn accept only whole keys like w720; a digit run beyond Int
         * range still throws in toInt.
         */
        private val widthKeyPattern = Regex("^w\\d+$")
    }

    // Filters the provided map and converts key suffixes to integer widths.
    override fun filterWidths(widths: Map<String, String>): Map<Int, String> =
        widths
            .filterKeys { key -> widthKeyPattern.containsMatchIn(key) }
            .filterValues { value -> !value.isBlank() }
            .mapKeys { (key, _) -> key.substring(1).toInt() }
}
