/*
 * Suspend callback bound to one font, written through the outer handler's preferenceDao for the
 * string it receives.
 */
package data.reader.theme

import app.media.model.Font

internal class ApplyFontSuspend(private val outer: UserReaderThemeHandler, private val font: Font) : suspend (String) -> Unit {
    override suspend fun invoke(data: String) {
        outer.preferenceDao.updateEntryState(data, font)
    }
}
