/*
 * On each user-state update, launches six IO coroutines in viewModelScope that refetch compound
 * data, features, progress, bookmarks, rating and user features. Nothing awaits these coroutines,
 * so collection continues at once, and launches from earlier updates are not cancelled.
 */
package release.details

import androidx.lifecycle.viewModelScope
import app.flow.asUpdates
import app.flow.collectEach
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Relaunches every user-specific fetch for each value the user state emits.
internal suspend fun ReleaseDetailsViewModel.fetchUserRelatedDataJob() {
    userStateSource.observe().asUpdates().collectEach {
        // The id is snapshotted once per update, so every job from this update uses the same id
        // even if releaseId changes later.
        val capturedReleaseId = releaseId
        viewModelScope.launch(Dispatchers.IO) {
            FetchReleaseCompoundDataCoroutine(this@fetchUserRelatedDataJob, capturedReleaseId)()
        }
        viewModelScope.launch(Dispatchers.IO) {
            fetchReleaseFeaturesJob(capturedReleaseId)
        }
        viewModelScope.launch(Dispatchers.IO) {
            fetchReleaseProgressJob()
        }
        viewModelScope.launch(Dispatchers.IO) {
            FetchBookmarksCoroutine(this@fetchUserRelatedDataJob, capturedReleaseId)()
        }
        viewModelScope.launch(Dispatchers.IO) {
            fetchUserRatingJob(capturedReleaseId)
        }
        viewModelScope.launch(Dispatchers.IO) {
            fetchUserFeaturesJob()
        }
    }
}
