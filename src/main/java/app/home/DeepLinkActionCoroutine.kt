/*
 * Clears the navigator's pending action by setting its LiveData value to null.
 */
package app.home

internal suspend fun HomeViewModel.deepLinkActionCoroutine() {
    actionState.navigator.pendingAction.liveData.setValue(null)
}
