/*
 * Registers reader listeners by appending them to the items of a ListenerHolder, which must be
 * assigned before addListener is called or an UninitializedPropertyAccessException is thrown.
 */
package reader

import readercore.ListenerHolder
import readercore.ReaderListener

class ReaderListenerHolder : ReaderListenerRegistry {
    lateinit var listenersHolder: ListenerHolder

    companion object {
        var instance: ReaderListenerHolder? = null
    }

    override fun addListener(listener: ReaderListener) {
        listenersHolder.items.add(listener)
    }
}
