package app.downloads

import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import no.rensavo.BeatApplication

/**
 * WorkManager keeps the first instance of the JVM, bound to the first test's application; the
 * download tests give the application of the test its own, on the app's configuration, and drop it
 * afterwards.
 */
fun useAppWorkManager(app: BeatApplication) {
    val configuration: Configuration = app.workManagerConfiguration
    WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
}

fun dropAppWorkManager() = WorkManagerImpl.setDelegate(null)
