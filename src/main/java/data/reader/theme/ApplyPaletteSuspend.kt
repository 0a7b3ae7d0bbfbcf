/*
 * Suspend callback bound to one palette, stored with insertValue on the outer handler's
 * preferenceDao under the string it receives.
 */
package data.reader.theme

import app.media.model.Palette

internal class ApplyPaletteSuspend(
    private val outer: UserReaderThemeHandler,
    private val palette: Palette,
) : suspend (String) -> Unit {
    override suspend fun invoke(data: String) {
        outer.preferenceDao.insertValue(data, palette)
    }
}
