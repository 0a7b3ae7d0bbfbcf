/*
 * Schedules and cancels a periodic features sync for downloaded releases through WorkManager.
 * schedule enqueues ObraRenFeaturesSyncWorker every 30 minutes under a unique work name, and it
 * runs only while the device has a network connection. cancel removes work under that same name,
 * so both methods depend on the shared tag.
 */
package obraren

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import no.rensavo.data.release.features.ObraRenFeaturesSyncWorker
import sdk.logging.logVerbose
import sync.SyncScheduler

internal class ObraRenSyncScheduler(private val context: Context) : SyncScheduler {

    private companion object {
        const val PERIODIC_WORK_TAG = "downloaded_releases_features_sync"
    }

    override fun schedule() {
        logVerbose { "Starting downloaded releases features synchronization" }

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // WorkManager enforces a minimum periodic interval of 15 minutes, so 30 minutes is
        // accepted as given.
        val periodicSyncRequest = PeriodicWorkRequestBuilder<ObraRenFeaturesSyncWorker>(
            30, TimeUnit.MINUTES
        )
            .setConstraints(constraints)
            .build()

        // An already scheduled sync is left untouched.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            PERIODIC_WORK_TAG,
            ExistingPeriodicWorkPolicy.KEEP,
            periodicSyncRequest
        )
    }

    override fun cancel() {
        WorkManager.getInstance(context).cancelUniqueWork(PERIODIC_WORK_TAG)
    }
}
