package toc

import app.data.dao.ChapterDao
import app.database.entity.ChapterEntity
import app.mapping.AccessEntryFactory
import app.media.model.Chapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import playback.model.PlaybackStateDispatcher

/**
 * A release's chapters as the chapter table keeps them (stored with the release), and the chapter
 * the player is in while it plays that release.
 */
class SessionRepository(private val chapterDao: ChapterDao, private val states: PlaybackStateDispatcher) {

    @Suppress("UNCHECKED_CAST")
    fun chapters(releaseId: String): Flow<List<Chapter>?> =
        (chapterDao.getChapters(releaseId) as Flow<List<ChapterEntity>>).map { it.map(AccessEntryFactory.TrackMapper) }

    @Suppress("UNCHECKED_CAST")
    fun hasChapters(releaseId: String): Flow<Boolean> = chapterDao.hasChapters(releaseId) as Flow<Boolean>

    fun activeChapter(releaseId: String): Flow<Chapter?> =
        combine(states.progressState.distinctUntilChangedBy(ChapterNumberMapper.instance), chapters(releaseId)) { progress, chapters ->
            LoadActiveChapter(releaseId)(progress, chapters.orEmpty())
        }
}
