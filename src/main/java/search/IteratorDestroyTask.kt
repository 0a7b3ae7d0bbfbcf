/*
 * Runnable that tells the native side, over the iterator's own search channel, to destroy that
 * iterator by its id.
 */
package search

import com.telnetro.nativebridge.message.search.SearchOutgoingNotification

class IteratorDestroyTask constructor(val iterator: SearchResultIterator): Runnable {
    override fun run() {
        iterator.searchChannel.send(SearchOutgoingNotification.DestroyIterator(iterator.iteratorId))
    }
}
