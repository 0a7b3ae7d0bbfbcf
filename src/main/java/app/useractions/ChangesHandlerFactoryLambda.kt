package app.useractions

/**
 * Each invocation creates a new RefreshTimer from the same synchronizer, and nothing is cached.
 */
private class ChangesHandlerFactoryLambda(private val synchronizer: SyncManager) :
    () -> SyncManager.RefreshTimer {

    override fun invoke(): SyncManager.RefreshTimer {
        return synchronizer.RefreshTimer()
    }

}
