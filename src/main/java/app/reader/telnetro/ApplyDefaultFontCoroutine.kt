package app.reader.telnetro

import com.telnetro.readingsystem.base.ReaderView
import kotlinx.coroutines.CoroutineScope
import sdk.logging.logInfo

/**
 * ApplyDefaultFont
 *
 * Removes the font set from the reader view options so that the system font is displayed.
 *
 * @param readerView The Reader View that supports displaying text on the screen using Telnetro APIs
 */
suspend fun CoroutineScope.applyDefaultFont(
    readerView: ReaderView,
)  {
    logInfo { "Applying system font" }
    // Only fontSet is cleared; every other publication style option is copied unchanged.
    val options = readerView.options.run {
        val publicationStyleOptions = readerView.options.publicationStyleOptions.run {
            copy(fontSet = null)
        }

        copy(publicationStyleOptions = publicationStyleOptions)
    }

    // The whole options object is reassigned so the view receives the updated copy.
    readerView.options = options
}
