/*
 * Turns a reading-system failure for one page index into a SelectorFetchException. The exception
 * names the index, keeps the original as its cause, and is reported through the renderer.
 */
package app.reader.colibrio

import com.telnetro.readingsystem.exception.TelnetroException
import sdk.reader.colibrio.SelectorFetchException

internal class PageSelectorErrorHandler(
    private val pageIndex: Int,
    private val renderer: OfflineProperties,
) : (TelnetroException) -> Unit {
    override fun invoke(exception: TelnetroException) {
        val selectorException = SelectorFetchException(
            "Can't fetch selector from page index: $pageIndex",
            exception,
        )
        renderer.reportError(selectorException)
    }
}
