package app.apiclient

import app.auth.CredentialsStore
import app.clock.Clock
import app.interactor.StreamHolder
import app.listener.CredentialListener
import app.mapper.DtoMappers
import app.model.AdapterAttacher
import app.model.Report
import app.model.Stream
import app.progress.ProgressHolder
import app.progress2.BeatProgressRepository
import refresh.RefreshHolder
import app.report.ReportMappers
import app.report.ReportRepository
import app.result.Result
import app.session.AuthSession
import app.settings.ApiSettings
import app.stream.BeatStreamRepository
import app.streamtype.StreamSource
import app.streamtype.StreamTokenSource
import kotlinx.coroutines.runBlocking
import sdk.logging.logDebug

/**
 * Each lateinit dependency must be assigned before first use, or reading it throws
 * UninitializedPropertyAccessException.
 */
class BtApiClient : ApiClient {

  lateinit var streamInteractor: StreamHolder<BeatStreamRepository>
  lateinit var progressInteractor: ProgressHolder<BeatProgressRepository>
  lateinit var credentialsInteractor: RefreshHolder<CredentialsStore>
  override var settings: ManageProfilesAdapter? = null
  lateinit var clientInteractor: ApiSettings
  lateinit var reportInteractor: RefreshHolder<ReportRepository>

  /**
   * Not cached here: each access reads the store again.
   */
  override val credentials: AuthSession
    get() {
      return credentialsInteractor.refreshTarget.read()
    }

  override fun getClient(): Clock {
    return clientInteractor.clientHolder.clock
  }

  /**
   * runBlocking blocks the calling thread until the suspend call returns, so these methods are
   * synchronous for their callers.
   */
  override fun reportProgress(progress: AdapterAttacher): Result<AdapterAttacher> {
    return runBlocking {
      progressInteractor.refreshTarget.reportProgress(progress)
    }
  }

  /**
   * A null session is passed on to the store unchanged.
   */
  override fun setCredentials(authSession: AuthSession?) {
    logDebug(this) { "Applying new credentials: $authSession" }
    return credentialsInteractor.refreshTarget.write(authSession)
  }

  override fun getReleasePreviewStream(releaseId: String): Result<Stream> {
    return runBlocking {
      streamInteractor
          .refreshTarget
          .getStream(DtoMappers.signedStreamResult, releaseId)
    }
  }

  override fun addListener(listener: CredentialListener) {
    return clientInteractor.listeners.addListener(listener)
  }

  override fun getStreamOfType(
    type: StreamSource?,
    trackId: String,
    tokenType: StreamTokenSource?,
  ): Result<Stream> {
    return runBlocking {
      streamInteractor
          .refreshTarget
          .getStreamOfType(DtoMappers.signedStreamResult, type, trackId, tokenType)
    }
  }

  override fun sendReport(report: Report?): Result<Unit> {
    return runBlocking {
      reportInteractor.refreshTarget.sendReport(ReportMappers.reportResult, report)
    }
  }

  companion object {
    /**
     * Null until something assigns it, so callers must handle null.
     */
    var instance: ApiClient? = null
  }
}
