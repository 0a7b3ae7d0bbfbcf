/*
 * Coordinates sign-in and sign-out around the shared API client. Provider lookup and login go
 * through the client and map its results, and user and logged-in state are exposed as flows built
 * from the client's user source. A successful login starts the scheduled sync. Logout tears down
 * in a fixed order: it stops sleep mode and playback on the main thread, hides progress, and
 * clears downloads, cookies and the auth session. It then empties the runtime store and cancels
 * the sync schedule before the session cleaner runs.
 */
package app.auth

import Cc.AuthUser
import downloads.DownloadController
import flows.toFlow
import app.media.playback.PlaybackController
import playback.SleepModeController
import app.reader.ReaderNavigator
import sync.SyncScheduler
import app.runtime2.GlobalRuntimeStore
import app.runtime2.MapClearer
import api.ApiClientEventsDispatcher
import api.ApiClientShutdown
import api.LoggedInFlow
import api.LoginRequest
import api.UserFlow
import app.mapping.ApiErrorToAuthErrorMapper
import app.mapping.ProviderMapper
import app.media.model.AuthResult
import app.media.model.PartnerLoginContext
import app.result.Result as ResultType
import cleanup.SessionCleaner
import android.webkit.CookieManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sdk.logging.logInfo

class AuthInteractor(
  val apiClient: AbstractApiClient<*>,
  private val downloadController: DownloadController,
  private val playbackController: PlaybackController,
  private val sleepModeController: SleepModeController,
  private val apiClientEventsDispatcher: ApiClientEventsDispatcher,
  private val globalRuntimeStore: GlobalRuntimeStore,
  private val sessionStore: SyncScheduler,
  private val progressIndicator: ReaderNavigator,
  private val sessionCleaner: SessionCleaner
) {

  /**
   * Resolves the login provider for an email. With no auth holder the result is Error code 2;
   * otherwise a success has its data run through ProviderMapper and an error has its error run
   * through ApiErrorToAuthErrorMapper.
   */
  fun findProvider(email: String): ResultType<PartnerLoginContext> {
    val providerResult = apiClient.authHolder.get()?.run {
      fetchProvider(email)
    }
    if (providerResult != null) {
      // An Error passes this first step unchanged and is only translated in the next one.
      val mapped = when (providerResult) {
        is ResultType.Success -> ResultType.Success(ProviderMapper.transform(providerResult.data))
        is ResultType.Error -> providerResult
      }
      return when (mapped) {
        is ResultType.Success -> mapped
        is ResultType.Error -> ResultType.Error(ApiErrorToAuthErrorMapper.transform(mapped.error))
      }
    }
    return ResultType.Error(2, "Authentication module is not configured", null)
  }

  /**
   * Each call reads the user source again and wraps its flow, so every caller gets a new wrapper.
   */
  fun getUserFlow(): UserFlow {
    return UserFlow(apiClient.userSource.get().flow.toFlow())
  }

  fun observeLoggedIn(): Flow<Boolean> {
    return LoggedInFlow(apiClient.userSource.get().flow.toFlow()).toFlow()
  }

  /**
   * Failures are returned as they are and leave the sync schedule untouched.
   */
  suspend fun login(email: String, password: String): ResultType<AuthResult> {
    val result = apiClient
      .sendLogin(refresh = true, request = LoginRequest(email, password, null))
    if (result is ResultType.Success) {
      sessionStore.schedule()
    }
    return result
  }

  /**
   * The user's answer to the stream-on-Wi-Fi-only prompt: false lets streaming use a metered
   * network from now on; kept in the runtime store, so a logout sets the rule back.
   */
  fun confirm(meteredNetwork: Boolean) =
    globalRuntimeStore.store.update { it["stream_on_wifi_only"] = meteredNetwork }

  suspend fun logout() {
    logInfo(message = LogoutMessage)
    // Cancel sleep mode and player, on the main thread the player is bound to
    withContext(Dispatchers.Main.immediate) {
      sleepModeController.cancel()
      playbackController.stop()
    }
    // The remaining steps run on the caller's dispatcher.
    progressIndicator.setProgressVisible(isVisible = false)

    downloadController.clearDownloads()

    // Clear the current session
    apiClient.run {
      shutdownHandler.run {
        logInfo(message = ApiClientShutdown)
      }
      CookieManager.getInstance().removeAllCookies(/* callback= */null)
      authHolder.clearSession(null)
    }
    globalRuntimeStore.clear(MapClearer)
    // Stops the sync schedule that a successful login started.
    sessionStore.cancel()
    sessionCleaner.refresh()
  }

  private object LogoutMessage : () -> String {
    override fun invoke(): String {
      return "Logging out"
    }
  }
}
