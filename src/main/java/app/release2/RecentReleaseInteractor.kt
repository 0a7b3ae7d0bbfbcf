/*
 * Handles the user's most recent release. addRecentRelease stores a release id for the signed-in
 * user through the DAO. submitLastRelease resumes the last consumed release in either playback or
 * the reader, but only when neither is active. It reads the session, then user info, then the last
 * track type, and the type picks which side resumes. The nested message types supply log text as
 * () -> String values.
 */
package app.release2

import app.data.dao.ApiClient
import app.domain.ReleaseRepository
import app.playback.PlaybackController
import app.reader.ReaderNavigator
import app.reader.ReaderStateDispatcher
import app.media.model.ReleaseContextGroups
import app.media.model.ReleaseType
import app.media.model.ReleaseTypeGroups
import app.session.SessionTokenProvider
import kotlinx.coroutines.flow.first
import playback.model.PlaybackStateDispatcher
import sdk.logging.logError
import sdk.logging.logVerbose

class RecentReleaseInteractor(
    val playbackController: PlaybackController,
    val readerController: ReaderNavigator,
    private val readerStateDispatcher: ReaderStateDispatcher,
    private val releaseRepository: ReleaseRepository,
    private val coroutineContextProvider: SessionTokenProvider,
    private val playbackStateDispatcher: PlaybackStateDispatcher,
    private val releaseDao: ApiClient
) {

    /** Records [releaseId] as the signed-in user's most recent release; nothing while nobody is signed in. */
    suspend fun addRecentRelease(releaseId: String) {
        val userId = coroutineContextProvider.getSession().first()
        if (userId.isNotEmpty()) releaseDao.attachPaths(releaseId, userId)
    }

    object NoLastReleaseMessage : () -> String {
        override fun invoke() = "No last consumed release is available"
    }

    /**
     * This is a class rather than an object because its text includes the type it was built with.
     */
    class UnknownReleaseTypeMessage(private val releaseType: ReleaseType?) : () -> String {
        override fun invoke() = "Can't submit last release of unknown type: $releaseType"
    }

    object SkipSubmissionMessage : () -> String {
        override fun invoke() = "Playback or reader is active, skipping submission"
    }

    /**
     * Returns early if the playback status is in the active group or the reader reports active. A
     * null from either lookup ends in the verbose no-last-release log.
     */
    suspend fun submitLastRelease() {
        val currentPlayback = playbackStateDispatcher.playbackStateFlow.first()
        val hasPlayback = currentPlayback.status in ReleaseContextGroups.activeStatuses
        val hasReader = readerStateDispatcher.observeActive().first()

        if (hasPlayback || hasReader) {
            logVerbose(SkipSubmissionMessage)
            return
        }

        val auth = coroutineContextProvider.getSession().first()
        // fetchUserInfo may return null. The let then skips fetchTrackInfo, and lastReleaseType
        // stays null.
        val userId = releaseRepository.fetchUserInfo(auth)

        val lastReleaseType = userId?.let {
            releaseRepository.fetchTrackInfo(it)
        }

        when {
            // Each branch stills the other side before resuming its own: here the reader's
            // submitted flag is cleared, and for an e-book, playback is stopped.
            lastReleaseType in ReleaseTypeGroups.playbackTypes -> {
                readerController.setSubmitted(false)
                playbackController.resumeLast()
            }
            lastReleaseType == ReleaseType.E_BOOK -> {
                playbackController.stop()
                readerController.resumeLast()
            }
            lastReleaseType == null -> {
                logVerbose(NoLastReleaseMessage)
            }
            else -> {
                // Any non-null type that is neither in the playback group nor E_BOOK is only
                // logged as an error, and nothing resumes.
                logError(UnknownReleaseTypeMessage(lastReleaseType))
            }
        }
    }
}
