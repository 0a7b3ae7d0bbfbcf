package sync

/**
 * A background synchronisation that runs while a user is logged in: scheduled after a login,
 * cancelled at logout.
 */
interface SyncScheduler {
    fun schedule()

    fun cancel()
}
