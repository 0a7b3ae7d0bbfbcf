/*
 * Saves a bookmark from the view data: the note becomes the resume state and the position is
 * mapped through MediaMappers.sourceMapper. bookmarkSavedEvent fires only after the repository
 * call returns.
 */
package app.player

import app.livedata.triggerUpdate
import app.viewdata.BookmarkCreateViewData
import mapping.MediaMappers

internal suspend fun PlayerViewModel.createBookmark(payload: BookmarkCreateViewData) {
        bookmarkRepository.createBookmark(
            resumeState = payload.note,
            playbackFilter = MediaMappers.sourceMapper(payload.position),
            releaseId = payload.releaseId,
            itemId = payload.trackId
        )
        bookmarkSavedEvent.triggerUpdate()
    }
