package app.runtime2

/**
 * Reads the widths out of an image map from the API (keys like "w720", values the URLs).
 */
interface WidthConverter {
    fun filterWidths(widths: Map<String, String>): Map<Int, String>
}

/** The width reader the image preset loader is built with. */
interface WidthSource : WidthConverter
