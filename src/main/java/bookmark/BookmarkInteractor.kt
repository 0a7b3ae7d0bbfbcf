/*
 * Joins bookmark storage, playback state and analytics behind one entry point for bookmark work.
 * Reads return flows from the repository or the playback dispatcher. Writes take the first session
 * token, then call the repository and return its result unchanged. Car-mode creation reads the
 * current playback progress instead of taking a position, and playing from a bookmark marks the
 * reader inactive only when playback starts successfully.
 */
package bookmark

import no.rensavo.data.common.analytics.EventTracker
import app.media.model.Bookmark
import app.media.model.ReadingPosition
import app.result.Result
import app.session.SessionTokenProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import app.reader.ReaderStateDispatcher
import player.engine.PlaybackActionHandler
import playback.model.PlaybackStateDispatcher

class BookmarkInteractor(
    private val repository: BookmarkRepository,
    private val playbackStateDispatcher: PlaybackStateDispatcher,
    private val playbackController: PlaybackActionHandler,
    private val sessionManager: ReaderStateDispatcher,
    private val eventTracker: EventTracker,
    private val dispatcherProvider: SessionTokenProvider
) {
    fun observeBookmarks(releaseId: String): Flow<List<Bookmark>> {
        // The repository gets the session flow itself rather than one token, unlike the one-shot
        // methods below that take its first value.
        return repository.observe(dispatcherProvider.getSession(), releaseId)
    }

    /** The release of the item the player holds, as it changes. */
    fun activeReleaseIds(): Flow<String?> = playbackStateDispatcher.playbackStateFlow.map { it.item?.releaseId }

    /**
     * Counts track the observed list, so adding or deleting a bookmark changes the emitted size.
     */
    fun observeBookmarkCount(releaseId: String): Flow<Int> = observeBookmarks(releaseId).map { it.size }
    
    suspend fun createBookmark(
        releaseId: String,
        resumeState: String,
        itemId: String,
        playbackFilter: ReadingPosition
    ): Result<Unit> {
        // The event is logged before the session is read, so it is recorded even when creation
        // then fails.
        eventTracker.logAddBookmark(releaseId)
        
        val sessionToken = dispatcherProvider.getSession().first()
        return repository.create(sessionToken, releaseId, itemId, playbackFilter, resumeState)
    }
    
    /** Where the playing item stands now, or null when nothing plays. */
    fun playbackProgress() = playbackStateDispatcher.progressState.value

    suspend fun createCarModeBookmark(releaseId: String): Result<Unit> {
        // The first progress value is taken once; null means nothing is playing.
        val state = playbackStateDispatcher.progressState.first()
        
        return state?.let {
            // The event names the playing item's release, while the bookmark is stored under the
            // releaseId argument.
            eventTracker.logAddBookmark(it.item.releaseId)
            
            val sessionToken = dispatcherProvider.getSession().first()
            repository.createFromPlayback(sessionToken, releaseId, it)
        } ?: Result.Error(
            2,
            "No playback progress available",
            null
        )
    }

    suspend fun playFromBookmark(
        bookmarkId: String,
        releaseId: String
    ): Result<Unit> {
        val response = playbackController.playFromBookmarkId(bookmarkId, releaseId)
        if (response is Result.Success<*>) {
            // The reader is switched off only after playback starts; an error result leaves it as
            // it was and is returned unchanged.
            sessionManager.setActive(false)
        }
        return response
    }
    
    /**
     * Same flow as the overload above, but the controller gets the full bookmark instead of a
     * release id.
     */
    suspend fun playFromBookmark(
        bookmarkId: String,
        details: Bookmark
    ): Result<Unit> {
        val response = playbackController.playBookmark(bookmarkId, details)
        if (response is Result.Success<*>) {
            sessionManager.setActive(false)
        }
        return response
    }
    
    suspend fun deleteBookmark(bookmarkId: String): Result<Unit> {
        val sessionToken = dispatcherProvider.getSession().first()
        return repository.delete(sessionToken, bookmarkId)
    }
    
    suspend fun fetchBookmarks(releaseId: String): Result<Unit> {
        val sessionToken = dispatcherProvider.getSession().first()
        return repository.fetch(sessionToken, releaseId)
    }
}
