package app.download.queue

/**
 * Outcome of one pass over the download queue: RETRY asks WorkManager to run the worker again
 * after its backoff.
 */
enum class QueueResult { COMPLETE, RETRY }
