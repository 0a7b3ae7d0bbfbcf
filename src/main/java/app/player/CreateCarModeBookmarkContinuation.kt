/*
 * Creates a car mode bookmark for the user id, then fires bookmarkSavedEvent.
 */
package app.player

import app.livedata.triggerUpdate

internal suspend fun PlayerViewModel.createCarModeBookmark(userId: String) {
        bookmarkRepository.createCarModeBookmark(userId)
        bookmarkSavedEvent.triggerUpdate()
    }
