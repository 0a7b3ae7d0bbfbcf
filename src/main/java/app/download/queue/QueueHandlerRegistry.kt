package app.download.queue

/**
 * Holds the queue handler of the process, for the download worker that WorkManager creates.
 */
object QueueHandlerRegistry {
    @Volatile
    var handler: DownloadQueueHandler? = null
}
