/*
 * Suspend callback bound to one line interval, written with updateEntry on the outer handler's
 * preferenceDao for the string it receives.
 */
package data.reader.theme

import app.media.model.LineInterval

internal class ApplyLineIntervalSuspend(
    private val outer: UserReaderThemeHandler,
    private val lineInterval: LineInterval,
) : suspend (String) -> Unit {
    override suspend fun invoke(data: String) {
        outer.preferenceDao.updateEntry(data, lineInterval)
    }
}
