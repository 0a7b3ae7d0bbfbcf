/*
 * Hosts the app's navigation and ties it to the playback service and RootViewModel. onCreate binds
 * the service, sets the content view, attaches the navigator and starts either the cold-start or
 * the session-validation coroutine, depending on whether saved state exists. Deep links from the
 * launching intent and from onNewIntent both go to deepLinkCoroutine on the IO dispatcher. The job
 * held in sessionValid is replaced in onResumeFragments and cancelled in onPause, so deep-link
 * observation runs only while the activity is resumed.
 */
package no.rensavo.presentation

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.IBinder
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.root.BaseActivity
import app.root.ClearFragmentsAction
import app.root.ColdStartMessage
import app.root.RootViewModel
import app.root.ValidatingSessionLog
import app.root.coldStartCoroutine
import app.root.deepLinkCoroutine
import app.root.observeDeepLinkCoroutine
import app.root.validateSessionJob
import contextutils.getBooleanRes
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.navigation.cicerone.NavigationCoordinator
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import no.rensavo.databinding.ActivityRootBinding
import sdk.logging.logInfo

/**
 * Root activity: binds to [PlaybackService], attaches the navigator and forwards
 * deep links to [RootViewModel].
 */
@AndroidEntryPoint
class RootActivity : BaseActivity() {

  @Inject lateinit var navigatorHolder: NavigationCoordinator

  /**
   * NONE mode skips locking; binding is read only from onCreate here.
   */
  private val binding by lazy(LazyThreadSafetyMode.NONE) {
    ActivityRootBinding.inflate(layoutInflater)
  }

  private val viewModel by viewModels<RootViewModel>()

  /**
   * The connection only logs and keeps no reference to the binder; this same object must be passed
   * to unbindService in onDestroy.
   */
  private val playbackConnection = object : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
      logInfo(ConnectedLogMessage)
    }

    override fun onServiceDisconnected(name: ComponentName) {
      logInfo(DisconnectedLogMessage)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Devices where R.bool.tablet is true may rotate freely; others stay in portrait, either way
    // up.
    requestedOrientation = if (getBooleanRes(R.bool.tablet)) {
      ActivityInfo.SCREEN_ORIENTATION_FULL_USER
    } else {
      ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }
    bindService(Intent(this, PlaybackService::class.java), playbackConnection, Context.BIND_AUTO_CREATE)
    WindowCompat.setDecorFitsSystemWindows(window, false)
    setContentView(binding.root)
    navigatorHolder.setNavigator(this)
    if (savedInstanceState == null) {
      // Fresh launch without saved state
      viewModel.logInfo(ColdStartMessage)
      // These coroutines run in viewModelScope, so they outlive this activity instance across
      // configuration changes.
      viewModel.viewModelScope.launch(Dispatchers.IO) {
        viewModel.coldStartCoroutine()
      }
    } else {
      viewModel.logInfo(ValidatingSessionLog)
      viewModel.viewModelScope.launch(Dispatchers.IO) {
        viewModel.validateSessionJob()
      }
    }
    viewModel.sessionStateLive.observe(this, ::applyAppTheme)
    viewModel.validationEvents.observe(this, Observer(ClearFragmentsAction(this)))
    intent?.data?.let { uri ->
      viewModel.viewModelScope.launch(Dispatchers.IO) {
        viewModel.deepLinkCoroutine(uri)
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    unbindService(playbackConnection)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    intent.data?.let { uri ->
      viewModel.viewModelScope.launch(Dispatchers.IO) {
        viewModel.deepLinkCoroutine(uri)
      }
    }
  }

  override fun onPause() {
    navigatorHolder.removeNavigator()
    // Pairs with the relaunch in onResumeFragments; without it, observation would keep running
    // while paused.
    viewModel.sessionValid.get()?.cancel()
    super.onPause()
  }

  override fun onResumeFragments() {
    super.onResumeFragments()
    navigatorHolder.onResume()
    // Starts a new observation job, but also cancels the previous one if necessary
    viewModel.sessionValid.get()?.cancel()
    viewModel.sessionValid.set(
      viewModel.viewModelScope.launch(Dispatchers.IO) {
        viewModel.observeDeepLinkCoroutine()
      }
    )
  }
}
