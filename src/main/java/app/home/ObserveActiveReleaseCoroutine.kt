package app.home

import kotlinx.coroutines.flow.filterNotNull

/**
 * Home shows one active release at a time: while the player holds a release, the reader no
 * longer offers its e-book.
 */
internal suspend fun HomeViewModel.observeActiveRelease() {
    userSettings.playbackController.releaseStatusFlow().filterNotNull().collect {
        userSettings.readerController.setSubmitted(false)
    }
}
