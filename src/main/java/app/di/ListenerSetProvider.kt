/*
 * Dagger factory for the shared CopyOnWriteArraySet of AppErrorListener. Each get() call resolves
 * a ListenerHolder and returns its listeners, and checkNotNullFromProvides throws if they are
 * null.
 */
package app.di

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import java.util.concurrent.CopyOnWriteArraySet

class ListenerSetProvider(val module: FlowObserver, val holderProvider: Provider<ListenerHolder>) : Factory<CopyOnWriteArraySet<AppErrorListener>> {

    /**
     * @return Set instance.
     */
    override fun get(): CopyOnWriteArraySet<AppErrorListener> {
        val holder = holderProvider.get()
        val listeners = holder.listeners
        Preconditions.checkNotNullFromProvides(listeners)
        return listeners
    }
}
