/*
 * Turns each report the playback reporter commits into a stored dispatcher report and schedules a
 * send. `initialize` hands the factory to ReflectionHelper, builds the reporter and a repository,
 * then collects the report flow on an IO scope. Each report first goes through the config's
 * metadata provider; a null result skips it. Otherwise positions and lengths become whole seconds,
 * the report is saved, and a unique work request is enqueued after the save.
 */
package app.report

import android.app.Application
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.initializers.Initializer
import app.model.Report
import app.di.PlayerProvider
import app.di.ReportConfigProvider
import app.report2.PlaybackReporter
import app.report2.ReportServiceProvider
import dispatcher.DispatcherRepositoryFactory
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import no.rensavo.sdk.android.report.dispatcher.data.worker.ReportDispatcherWorker
import player.engine.ResourceSourceType
import registry.ReflectionHelper
import sdk.logging.logDebug

/**
 * Joins the player's reports to the dispatcher: registers [factory] for ReportDispatcherWorker,
 * builds the PlaybackReporter from [config] through ReportServiceProvider, stores each report it commits in DispatcherDatabase
 * and asks WorkManager to post them; the worker retries while the backend can't be reached.
 */
class ReportPlayerBroker(
    private val config: ReportPlayerBrokerConfiguration,
    private val factory: DispatcherRepositoryFactory,
) : Initializer {

    /**
     * Nothing in this class cancels the scope, so collection lasts until the report flow ends.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun initialize(app: Application) {
        logDebug { "Initializing with $config" }
        ReflectionHelper.factory = factory
        val configProvider = ReportConfigProvider(config)
        // Throws ClassCastException if the provider returns something other than a
        // PlaybackReporter.
        val reporter = ReportServiceProvider(PlayerProvider(configProvider), configProvider).get() as PlaybackReporter
        val repository = factory.createRepository()
        scope.launch {
            reporter.getReportFlow().collect { report ->
                val entry = config.reportMetadataProvider.map(report.item) ?: return@collect
                // Example: start 10000 ms, stop 40000 ms, speed 1.5 gives startPosition 10,
                // stopPosition 40 and timeConsumed 30000 / 1.5 / 1000 = 20. The action is the
                // lowercased enum name, such as "seek". At speed 0 the float division gives
                // infinity, which toInt turns into Int.MAX_VALUE.
                repository.save(Report(
                    action = report.type.name.lowercase(), version = 1, time = report.timestamp,
                    userId = entry.userId, deviceId = null,
                    offline = report.item.sourceType != ResourceSourceType.REMOTE_PROGRESSIVE,
                    entityType = "track", entityId = entry.trackId, speed = report.speed,
                    startPosition = TimeUnit.MILLISECONDS.toSeconds(report.startPosition).toInt(),
                    stopPosition = TimeUnit.MILLISECONDS.toSeconds(report.stopPosition).toInt(),
                    totalLen = TimeUnit.MILLISECONDS.toSeconds(report.item.duration).toInt(),
                    timeConsumed = ((report.stopPosition - report.startPosition) / report.speed / 1000).toInt(),
                    readerPositionSelector = null, readerPositionRatio = null,
                    sentTime = System.currentTimeMillis(), shop = null, preview = false, context = entry.context))
                // APPEND_OR_REPLACE chains this request after pending work of the same name, or
                // replaces that chain if it failed or was cancelled.
                WorkManager.getInstance(app).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE,
                    OneTimeWorkRequest.Builder(ReportDispatcherWorker::class.java).build())
            }
        }
    }

    override val priority: Int
        get() = 30000000

    companion object {
        /**
         * The one unique-work name, so every enqueued dispatch joins the same chain.
         */
        const val WORK_NAME = "report-dispatch"
    }
}
