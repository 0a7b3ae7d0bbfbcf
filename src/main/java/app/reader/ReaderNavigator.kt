package app.reader

import app.media.model.ReleaseBundle
import app.domain.ReleaseRepository
import app.release2.fetchUserInfo
import app.user.userIds
import app.session.SessionTokenProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Whether the reader shows its progress indicator, and the e-book Home offers to go on reading:
 * the one the reader opened last, while it is submitted to Home.
 */
class ReaderNavigator(
    private val releases: ReleaseRepository,
    private val sessions: SessionTokenProvider,
) {
    private val visible = MutableStateFlow(false)
    private val submitted = MutableStateFlow(false)
    private val lastRelease = MutableStateFlow<ReleaseBundle?>(null)

    val progressVisible: StateFlow<Boolean> get() = visible

    fun setProgressVisible(isVisible: Boolean) {
        visible.value = isVisible
    }

    /** The reader tells which e-book it opened. */
    fun setRelease(release: ReleaseBundle?) {
        lastRelease.value = release
    }

    fun setSubmitted(isSubmitted: Boolean) {
        submitted.value = isSubmitted
    }

    /** Offers to Home again the e-book the user read last (the head of their played releases). */
    suspend fun resumeLast() {
        val session = sessions.getSession()
        val releaseId = releases.fetchUserInfo(session.first()) ?: return
        setRelease(releases.observeUserRelease(session.userIds(), releaseId).filterNotNull().first())
        setSubmitted(true)
    }

    /** The e-book Home offers, null while none is submitted. */
    fun releaseStatusFlow(): Flow<ReleaseBundle?> =
        combine(submitted, lastRelease) { isSubmitted, release -> release.takeIf { isSubmitted } }
}
