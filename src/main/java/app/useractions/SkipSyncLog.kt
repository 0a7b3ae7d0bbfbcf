package app.useractions

/**
 * Supplies the fixed log message used when a user has no pending actions to sync.
 */
object SkipSyncLog : () -> Any {

    override fun invoke(): Any = "Skipping user actions sync. User doesn't have pending actions to sync"
}
