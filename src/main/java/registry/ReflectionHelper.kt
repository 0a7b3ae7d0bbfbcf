package registry

import dispatcher.DispatcherRepositoryFactory

/**
 * Where the report dispatcher's factory is registered at start; ReportDispatcherWorker, which
 * WorkManager builds by reflection, looks it up here.
 */
object ReflectionHelper {
    @Volatile
    var factory: DispatcherRepositoryFactory? = null
}
