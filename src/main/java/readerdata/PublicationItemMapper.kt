/*
 * Converts reader engine items into event log entries, returning null unless the item's tag is a
 * ReaderItemTag that carries a non-null userId.
 */
package readerdata

import reader.EventModel
import eventlog.EventEntry
import events.EventSource
import app.reader.tag.ReaderItemTag

internal class PublicationItemMapper : EventSource<EventModel> {
    override fun map(item: EventModel): EventEntry? {
        val tag = item.tag as? ReaderItemTag
        val userId = tag?.userId
        // The entry's trackId is the tag's releaseId, and sectionId and positionMs are always left
        // null.
        return when (tag) {
            null -> null
            else -> when (userId) {
                null -> null
                else -> EventEntry(
                    trackId = tag.releaseId,
                    sectionId = null,
                    positionMs = null,
                    userId = userId,
                    context = tag.context,
                )
            }
        }
    }
}
