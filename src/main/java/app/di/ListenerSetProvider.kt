package app.di

import java.util.concurrent.CopyOnWriteArraySet

class ListenerSetProvider(val module: FlowObserver, val holderProvider: C7.a_2<ListenerHolder>) : w7.d_2<CopyOnWriteArraySet<AppErrorListener>> {

    /**
     * @return Set instance.
     */
    override fun get(): CopyOnWriteArraySet<AppErrorListener> {
        // CopyOnWriteArraySet lets listeners be added or removed while another thread is iterating
        // over the set.
        val holder = holderProvider.get()
        val listeners = holder.listeners
        X3.b_2.c(listeners)
        return listeners
    }
}
