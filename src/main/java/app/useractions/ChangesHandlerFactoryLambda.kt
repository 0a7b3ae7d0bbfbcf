package app.useractions

/**
 * Each invocation creates a new Component from the same synchronizer, and nothing is cached.
 */
private class ChangesHandlerFactoryLambda(private val synchronizer: SyncManager) :
    () -> SyncManager.Component {

    override fun invoke(): SyncManager.Component {
        return synchronizer.Component()
    }

}
