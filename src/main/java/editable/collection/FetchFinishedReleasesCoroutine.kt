package editable.collection

import app.result.Result

suspend fun EditableReleaseCollectionViewModel.fetchFinishedReleases() {
    try {
        // Only errors are published here; success publishes nothing.
        loading.postValue(true)
        val result = finished.fetchFinishedReleases()
        if (result is Result.Error) handleError(result.error)
    } finally {
        // Always cleared, even on failure or cancellation.
        loading.postValue(false)
    }
}
