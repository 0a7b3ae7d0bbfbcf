package app.work

import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/** Makes one kind of worker; the app's worker factory keys it by the worker's class name. */
interface AssistedWorkerFactory : WorkerAssistedFactory<ListenableWorker> {
    fun createWorker(context: Context, params: WorkerParameters): ListenableWorker

    override fun create(context: Context, parameters: WorkerParameters): ListenableWorker = createWorker(context, parameters)
}
