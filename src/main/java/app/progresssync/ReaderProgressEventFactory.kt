/*
 * Builds a track progress event from a reader event's tag. It returns null unless the tag is a
 * ReaderItemTag with both a trackId and a userId.
 */
package app.progresssync

import brokerapi.ProgressEventFactory
import progressevent.ProgressEvent
import app.reader.tag.ReaderItemTag
import readermodel.EventModel

class ReaderProgressEventFactory : ProgressEventFactory<EventModel> {
    override fun createProgressEvent(item: EventModel, positionMillis: Long?): ProgressEvent? {
        val tag: ReaderItemTag? = item.tag as? ReaderItemTag
        val trackId = tag?.trackId
        val userId = tag?.userId
        return if (trackId != null && userId != null) {
            ProgressEvent(
                type = "track",
                id = trackId,
                positionSeconds = null,
                userId = userId,
            )
        } else null
    }
}
