/*
 * Builds an ObraRenFeaturesSyncWorker from WorkManager's context and parameters, fetching its two
 * repositories and features store from the scope's app component anew on each creation.
 */
package app.di3

import android.content.Context
import androidx.work.WorkerParameters
import app.work.AssistedWorkerFactory
import no.rensavo.data.release.features.ObraRenFeaturesSyncWorker

class SyncWorkerFactory(
    private val scope: AppComponent.AppComponentScope
) : AssistedWorkerFactory {
    override fun createWorker(
        context: Context,
        params: WorkerParameters
    ): ObraRenFeaturesSyncWorker {
        return ObraRenFeaturesSyncWorker(
            context,
            params,
            scope.appComponent.obraRenRepository(),
            scope.appComponent.releaseFeaturesRepository(),
            scope.appComponent.releaseFeaturesStore()
        )
    }
}
