/*
 * Fetches finished releases for the first current user id that the profile flow emits, and sends
 * an error result to handleError; loading is cleared in finally, even when an exception is thrown.
 */
package editable.collection

import app.domain.ReleaseContext
import app.result.Result
import kotlinx.coroutines.flow.first

suspend fun EditableReleaseCollectionViewModel.fetchFinishedReleases() {
    try {
        loading.postValue(true)
        val result = finished.fetchReleases(ReleaseContext.Finished, profileRepository.currentUserId().first())
        if (result is Result.Error) handleError(result.error)
    } finally {
        loading.postValue(false)
    }
}
