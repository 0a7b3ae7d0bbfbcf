/*
 * Reports a table-of-contents load failure through the renderer as a TocLoadException. Its message
 * carries the current item's hash code, or 0 when no item is set, and it wraps the original
 * exception.
 */
package app.reader.colibrio

import com.telnetro.readingsystem.exception.TelnetroException
import sdk.reader.colibrio.TocLoadException

internal class TocLoadErrorHandler(
    private val renderer: OfflineProperties,
) : (TelnetroException) -> Unit {
    override fun invoke(exception: TelnetroException) {
        val message = buildString {
            append("Unable to load table of contents. Item: ")
            append(renderer.currentItem?.hashCode() ?: 0)
        }
        renderer.reportError(TocLoadException(message, exception))
    }
}
