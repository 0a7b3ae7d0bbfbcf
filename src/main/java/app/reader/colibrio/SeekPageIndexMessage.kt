/*
 * Builds a seek log message, naming the page index and the current item's hash code, or 0 without
 * an item, only when invoked.
 */
package app.reader.colibrio

internal class SeekPageIndexMessage(
    private val pageIndex: Int,
    private val renderer: OfflineProperties,
) : () -> Any {
    override fun invoke(): Any {
        return buildString {
            append("Seeking to page index ")
            append(pageIndex)
            append(" (")
            append(renderer.currentItem?.hashCode() ?: 0)
            append(')')
        }
    }
}
