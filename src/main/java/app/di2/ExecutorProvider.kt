/*
 * Provides an ExecutorDispatcher over a cached thread pool; every get call creates a new pool that
 * adds threads on demand.
 */
package app.di2

import dispatch.ExecutorDispatcher
import dagger.internal.Factory
import app.intent.IntentFactory
import java.util.concurrent.Executors

class ExecutorProvider(
    private val module: IntentFactory,
) : Factory<ExecutorDispatcher> {
    override fun get(): ExecutorDispatcher {
        val service = Executors.newCachedThreadPool()
        return ExecutorDispatcher(service)
    }
}
