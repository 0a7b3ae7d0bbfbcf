package no.rensavo.data.release.features

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.download.DownloadRepository
import app.media.model.ReleaseAccessType as Feature
import app.release2.BeatStreamApi
import app.result.Result
import app.store.DownloadStateStore
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.first
import sdk.logging.logVerbose

/**
 * Synchronises downloaded releases features.
 *
 * This worker will fetch the latest features information for all downloaded releases.
 */
@HiltWorker
class ObraRenFeaturesSyncWorker @AssistedInject constructor(
  @Assisted context: Context,
  @Assisted params: WorkerParameters,
  private val sessionRepository: DownloadStateStore,
  private val downloadRepository: DownloadRepository,
  private val releaseRepository: BeatStreamApi
) : CoroutineWorker(context, params) {

  /**
   * Only a missing user ID, an empty download list or an Error result change the outcome; an Error
   * reports failure, which WorkManager does not retry.
   */
  override suspend fun doWork(): ListenableWorker.Result {
    logVerbose(StartingLogMessage)

    // Get the user ID
    val userId = sessionRepository.userId.first()

    // There is no user ID, work can't be performed if there is no user ID
    if (userId == null) {
      // A missing user ID reports success, so signed-out runs are not recorded as failed.
      logVerbose(SkippedLogMessage)
      return ListenableWorker.Result.success()
    }

    val obraRenIds = downloadRepository.getDownloadedReleaseIds(userId)
    // No downloaded releases means nothing to request, so the API is never called with an empty ID
    // list.
    if (obraRenIds.isEmpty()) {
      return ListenableWorker.Result.success()
    }
    // A null response is treated as success.
    val result = releaseRepository.fetchRecommendations(
      ids = obraRenIds,
      user = userId,
      features = listOf(Feature.OFFLINE_ACCESS)
    ) ?: return ListenableWorker.Result.success()
    return when (result) {
      is app.result.Result.Success -> ListenableWorker.Result.success()
      is Result.Error -> ListenableWorker.Result.failure()
    }
  }
}
