package app.coroutines

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job

/**
 * Holds the last started [Job] of a task, so it can be cancelled or checked for activity before
 * the task starts again.
 */
class JobHolder {

    private val job = AtomicReference<Job?>()

    fun get(): Job? = job.get()

    fun set(value: Job?) {
        job.set(value)
    }
}
