package app.media.playback

import app.domain.ReleaseRepository
import app.user.UserIdFlow
import app.session.SessionTokenProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The playing release as the player's download button needs it: whether it may be kept offline. */
class PlaybackMediaSource(private val releases: ReleaseRepository, private val sessions: SessionTokenProvider) {

    fun getReleaseById(releaseId: String): Flow<Boolean> =
        releases.observeUserRelease(UserIdFlow(sessions.userId), releaseId).map { it?.hasOfflineAccess == true }
}
