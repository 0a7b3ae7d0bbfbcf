/*
 * Turns a clicked OneSignal notification into an optional deep link destination, records the
 * click, then publishes the destination and opens RootActivity. The publish and the activity start
 * run on the class's own coroutine scope.
 */
package app.onesignal

import android.content.Context
import android.content.Intent
import app.media.model.EntityType
import app.navigation.NavDestination
import app.navigation.NavigationDeps
import app.events.EventTracker
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.rensavo.presentation.RootActivity
import sdk.logging.logVerbose

/**
 * This listener is called when a notification is clicked. It sends an intent to start the RootActivity,
 * signalling deep link navigation to the desired content as defined in the additional data of the notification.
 */
class OneSignalNotificationClickListener(
    private val context: Context,
    private val deepLinkNavigator: NavigationDeps,
    private val eventTracker: EventTracker,
) : INotificationClickListener {

  /**
   * SupervisorJob keeps one failed click handler from cancelling the scope, so later clicks still
   * launch.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineName("OneSignalNotificationHandlerScope"))

  override fun onClick(event: INotificationClickEvent) {
    logVerbose { "OneSignal notification clicked: ${event.notification}" }
    // Keys are checked in the order release, artist, release group. For example, a payload with
    // release_id "r1" and artist_id "a2" yields ShowReleaseDetails("r1"). Blank values fall
    // through, and missing extra data gives null.
    val destination = event.notification.additionalData?.let { json ->
      val releaseId: String? = json.optString("release_id")
      val actorId: String? = json.optString("artist_id")
      val releaseGroupId: String? = json.optString("release_group_id")
      if (!releaseId.isNullOrBlank()) {
        NavDestination.ShowReleaseDetails(releaseId)
      } else if (!actorId.isNullOrBlank()) {
        NavDestination.ShowActor(actorId)
      } else if (!releaseGroupId.isNullOrBlank()) {
        NavDestination.ShowReleaseGroup(releaseGroupId)
      } else {
        null
      }
    }
    // Web view and null destinations are tracked with a null id and type.
    val (entityId, entityType) = when (destination) {
      is NavDestination.ShowReleaseDetails -> destination.releaseId to EntityType.RELEASE
      is NavDestination.ShowActor -> destination.actorId to EntityType.ACTOR
      is NavDestination.ShowReleaseGroup -> destination.releaseGroupId to EntityType.RELEASE_GROUP
      is NavDestination.ShowWebView, null -> null to null
    }
    deepLinkNavigator.eventTracker.trackNotificationClick(entityId, entityType)
    scope.launch(Dispatchers.IO) {
      if (destination != null) {
        // The emit completes before the activity start below, and the app opens even without a
        // destination.
        deepLinkNavigator.navigator.deepLinks.state.emit(destination)
      }
      withContext(Dispatchers.Main) {
        val intent = Intent(context, RootActivity::class.java)
        // Android requires NEW_TASK when starting an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
      }
    }
  }
}
