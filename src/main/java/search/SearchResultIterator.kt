package search

import android.os.Handler
import android.os.Looper
import app.nativebridge.channel.NativeBridgeChannel
import com.telnetro.readingsystem.search.SearchResultItemIterator

/**
 * A result iterator held on the native side, identified by iteratorId until this object is
 * finalized.
 */
class SearchResultIterator internal constructor(val searchChannel: NativeBridgeChannel) : SearchResultItemIterator {
    override val iteratorId = IteratorIds.next++

    // Tells the native side to destroy the iterator once this object is collected.
    fun finalize() {
        Handler(Looper.getMainLooper()).post(IteratorDestroyTask(this))
    }
}
