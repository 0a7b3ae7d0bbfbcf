package data.reader.theme

import app.data.dao.PreferenceDao
import app.database.entity.ReaderThemeEntity
import app.flow.AppConfig
import app.mapping.SummaryMapper
import app.media.model.Font
import app.media.model.LineInterval
import app.media.model.Palette
import app.media.model.ReaderTheme
import app.reader.ReaderThemeDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The logged-in user's theme, kept in the reader_theme table under the session's user id: the
 * user's row starts from the defaults on the first change, and [themeFlow] follows the row of the
 * user logged in (the defaults while there is none).
 */
class UserReaderThemeHandler(
    val preferenceDao: PreferenceDao,
    private val userIds: AppConfig,
    scope: CoroutineScope,
) : ThemeHandler {

    @OptIn(ExperimentalCoroutinesApi::class)
    override val themeFlow: StateFlow<ReaderTheme> = userIds
        .flatMapLatest { userId -> preferenceDao.observeValue(userId).map { (it as ReaderThemeEntity?)?.let(SummaryMapper) ?: ReaderThemeDefaults.DEFAULT_THEME } }
        .stateIn(scope, SharingStarted.Eagerly, ReaderThemeDefaults.DEFAULT_THEME)

    override suspend fun setFont(font: Font) = forUser(ApplyFontSuspend(this, font))

    override suspend fun setLineInterval(lineInterval: LineInterval) = forUser(ApplyLineIntervalSuspend(this, lineInterval))

    override suspend fun setPalette(palette: Palette) = forUser(ApplyPaletteSuspend(this, palette))

    /** As the guest's: capped at 2.0. */
    override suspend fun increaseFontSize(increment: Double) = forUser { userId ->
        preferenceDao.updateValue(userId, minOf(2.0, (preferenceDao.getValue(userId) as Double) + increment))
    }

    /** As the guest's: floored at 0.5. */
    override suspend fun decreaseFontSize(decrement: Double) = forUser { userId ->
        preferenceDao.updateValue(userId, maxOf(0.5, (preferenceDao.getValue(userId) as Double) - decrement))
    }

    /** One change at a time: two first changes would each make the row and undo the other. */
    private val changes = Mutex()

    /** Runs [change] on the logged-in user's row, made from the defaults if the user has none yet. */
    private suspend fun forUser(change: suspend (String) -> Unit) = changes.withLock {
        val userId = userIds.first()
        if (preferenceDao.getValue(userId) == null) {
            val theme = ReaderThemeDefaults.DEFAULT_THEME
            preferenceDao.insertEntries(ReaderThemeEntity(userId, theme.fontSizeScaleFactor, theme.lineInterval, theme.palette, theme.font))
        }
        change(userId)
    }
}
