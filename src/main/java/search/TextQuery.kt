/*
 * Represents a text search query by its id. execute creates an iterator and sends the query id,
 * the iterator id and an index pair for each given document to the native side, then returns the
 * iterator.
 */
package search

import android.os.Handler
import android.os.Looper
import content.ContentDocument
import app.nativebridge.channel.NativeBridgeChannel
import com.telnetro.nativebridge.message.search.SearchOutgoingNotification
import com.telnetro.nativebridge.message.view.ReaderPublicationDocumentIndexes
import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.search.ReaderDocumentSearchQuery
import com.telnetro.readingsystem.search.SearchResultItemIterator

class TextQuery internal constructor(val searchChannel: NativeBridgeChannel): ReaderDocumentSearchQuery {
    val queryId = QueryIds.next++

    override fun execute(readerDocuments: List<ReaderDocument>): SearchResultItemIterator {
        val iterator = SearchResultIterator(searchChannel)
        val documentIndexes = ArrayList<ReaderPublicationDocumentIndexes>(readerDocuments.size)

        readerDocuments.forEach {
            // Each document must be a ContentDocument, or the cast throws ClassCastException.
            val cf = it as ContentDocument
            val index = it.readerDocument.indexInSpine
            val itemIndex = cf.index
            // The item index comes first and the spine index second.
            val readerDocumentIndexes = ReaderPublicationDocumentIndexes(itemIndex, index)
            documentIndexes.add(readerDocumentIndexes)
        }

        searchChannel.send(SearchOutgoingNotification.ExecuteQuery(queryId, iterator.iteratorId, documentIndexes))

        return iterator
    }

    // Tells the native side to destroy the query once this object is collected.
    fun finalize() {
        // Posted to the main looper so the notification is sent from there and not from the
        // finalizer thread.
        Handler(Looper.getMainLooper()).post(QueryDestroyTask(this))
    }
}
