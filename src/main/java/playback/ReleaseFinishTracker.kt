package playback

import app.data.dao.PostponedActionDao
import app.database.entity.PostponedActionEntity
import app.media.model.Action
import app.session.SessionTokenProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import player.PlaybackStateSnapshot
import sdk.logging.logDebug

/**
 * When a release has played to its end, leaves Home the release's finish: a postponed
 * FINISH_RELEASE action of the signed-in user, which Home carries out by marking the release
 * finished and opening the end-of-book screen (app.home.finishRelease).
 */
class ReleaseFinishTracker(
    internal val progressProvider: ProgressProvider,
    private val postponedActions: PostponedActionDao,
    private val sessionProvider: SessionTokenProvider,
) {
    /** The player's states, as the tracker follows them. */
    fun interface ProgressProvider {
        fun observeProgress(): Flow<PlaybackStateSnapshot>
    }

    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** From now on, a release that ends is left for Home to finish. */
    fun init() {
        logDebug(ReleaseFinishTrackerInitMessage.instance)
        scope.launch { ReleaseFinishTrackerInitCoroutine(this@ReleaseFinishTracker)() }
    }

    suspend fun onReleaseEnded(releaseId: String) {
        val userId = sessionProvider.getSession().first()
        postponedActions.insertPostponedAction(PostponedActionEntity(userId, Action.FINISH_RELEASE, releaseId))
    }
}

/** Passes on the ends of releases (ReleaseEndFilter: an ENDED item of a release). */
internal typealias ReleaseFinishForwardingCollector = ReleaseEndFilter

/** Hands each ended release to the tracker. */
internal class ReleaseFinishStateCollector(private val tracker: ReleaseFinishTracker) : FlowCollector<PlaybackStateSnapshot> {
    override suspend fun emit(value: PlaybackStateSnapshot) {
        value.item?.releaseId?.let { tracker.onReleaseEnded(it) }
    }
}
