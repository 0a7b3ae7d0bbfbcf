/*
 * Exposes the reader theme as a flow from ReaderThemeInteractor and passes each of the dialog's
 * changes to it. The model keeps no theme state of its own, so changes show up only through
 * readerTheme.
 */
package readertheme

import androidx.lifecycle.ViewModel
import app.media.model.Font
import app.media.model.LineInterval
import app.media.model.Palette
import app.media.model.ReaderTheme
import app.reader.ReaderThemeInteractor
import kotlinx.coroutines.flow.Flow

/** The appearance dialog's model: the theme of the reader now and the dialog's changes to it. */
class ReaderThemeViewModel(private val interactor: ReaderThemeInteractor) : ViewModel() {
    /**
     * Taken from the interactor once, when the model is built.
     */
    val readerTheme: Flow<ReaderTheme> = interactor.themeFlow()

    suspend fun setFont(font: Font) = interactor.applyFont(font)

    suspend fun setLineInterval(lineInterval: LineInterval) = interactor.applyLineInterval(lineInterval)

    suspend fun setPalette(palette: Palette) = interactor.applyPalette(palette)

    suspend fun increaseFontSize() = interactor.increaseFontSize()

    suspend fun decreaseFontSize() = interactor.decreaseFontSize()
}
