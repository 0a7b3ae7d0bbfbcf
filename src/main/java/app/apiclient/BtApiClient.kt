/*
 * Implements ApiClient by forwarding each call to a repository or store reached through an
 * injected interactor's refreshTarget. Stream, progress and report calls are suspend operations
 * wrapped in runBlocking, so they block the calling thread until a Result is returned. All
 * lateinit dependencies must be assigned before any member that uses them is called, or Kotlin
 * throws UninitializedPropertyAccessException.
 */
package app.apiclient

import app.auth.CredentialsStore
import app.auth.config.ClientConfig
import app.interactor.Interactor
import auth.CredentialListener
import app.mapper.DtoMappers
import app.model.Progress
import app.model.Report
import app.model.SignedStream
import app.progress2.BeatProgressRepository
import app.report.ReportRepository
import app.result.Result
import app.session.AuthSession
import app.settings.ApiSettings
import app.stream.BeatStreamRepository
import kotlinx.coroutines.runBlocking
import sdk.logging.logDebug
import stream.StreamSource
import stream.StreamTokenSource

class BtApiClient : ApiClient {

  lateinit var streamInteractor: Interactor<BeatStreamRepository>
  internal lateinit var progressInteractor: Interactor<BeatProgressRepository>
  lateinit var credentialsInteractor: Interactor<CredentialsStore>
  override var settings: ClientConfig? = null
  lateinit var clientInteractor: ApiSettings
  lateinit var reportInteractor: Interactor<ReportRepository>

  override val credentials: AuthSession
    get() {
      // Reads through the credentials store on every access; this class keeps no copy of the
      // session.
      return credentialsInteractor.refreshTarget.read()
    }

  override fun getClient(): ClientConfig {
    return clientInteractor.config
  }

  override fun reportProgress(progress: Progress): Result<Progress> {
    return runBlocking {
      progressInteractor.refreshTarget.reportProgress(progress)
    }
  }

  override fun setCredentials(authSession: AuthSession?) {
    logDebug { "Applying new credentials: $authSession" }
    // The argument may be null, and it is passed to the store unchanged.
    return credentialsInteractor.refreshTarget.write(authSession)
  }

  override fun getReleasePreviewStream(releaseId: String): Result<SignedStream> {
    // Both stream methods pass the same mapper to turn the fetched result into a SignedStream.
    return runBlocking {
      streamInteractor
          .refreshTarget
          .getStream(DtoMappers.signedStreamResultDtoAndSignedStream, releaseId)
    }
  }

  override fun addListener(listener: CredentialListener) {
    return clientInteractor.listeners.addListener(listener)
  }

  override fun getStreamOfType(
    type: StreamSource?,
    trackId: String,
    tokenType: StreamTokenSource?,
  ): Result<SignedStream> {
    return runBlocking {
      streamInteractor
          .refreshTarget
          .getStreamOfType(DtoMappers.signedStreamResultDtoAndSignedStream, type, trackId, tokenType)
    }
  }

  override fun sendReport(report: Report?): Result<Unit> {
    return runBlocking {
      // The call yields Result<Unit>, so NoneMapper is passed because there is no payload to
      // convert.
      reportInteractor.refreshTarget.sendReport(DtoMappers.NoneMapper, report)
    }
  }

  companion object {
    /**
     * A shared client holder that stays null until code elsewhere assigns it.
     */
    var instance: ApiClient? = null
  }
}
