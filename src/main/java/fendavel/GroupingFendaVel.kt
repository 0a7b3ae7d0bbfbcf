/*
 * Batches adapter-label updates: send records each pair in a keyed buffer and starts a one-second
 * flush job if none is running. The job moves the buffered pairs into an unbounded channel, which
 * offer collects as a flow through a Sender built from its update.
 */
package fendavel

import app.model.AdapterAttacher
import java.util.Objects
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GroupingFendaVel : FendaVel {

    private val scope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())
    private val channel = Channel<Pair<AdapterAttacher, String>>(Channel.UNLIMITED)
    private val pipeBuffer = mutableMapOf<Int, Pair<AdapterAttacher, String>>()
    private val bufferMutex = Mutex()
    private var job: Job? = null

    override suspend fun offer(update: ProgressUpdate) {
        channel.consumeAsFlow().collect(Sender(update))
    }

    // Updates with the same key replace each other; a delayed job flushes the buffer into the channel.
    override suspend fun send(adapter: AdapterAttacher, label: String) = bufferMutex.withLock {
        // The same group key, item key and label give the same id, so a repeat overwrites the
        // earlier pair.
        Objects.hash(adapter.groupKey, adapter.itemKey, label).let { id ->
            pipeBuffer[id] = Pair(adapter, label)
        }
    }.also {
        if (job?.isActive != true) {
            job = scope.launch {
                delay(1000)
                bufferMutex.withLock {
                    pipeBuffer.forEach { channel.send(it.value) }
                    pipeBuffer.clear()
                    // This is cleared under the lock, so the next send after a flush starts a new
                    // one-second window.
                    job = null
                }

            }
        }

    }
}
