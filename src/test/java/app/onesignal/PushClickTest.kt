package app.onesignal

import app.di3.AppComponent
import app.navigation.NavDestination
import com.onesignal.OneSignal
import com.onesignal.notifications.INotification
import com.onesignal.notifications.INotificationClickEvent
import java.lang.reflect.Proxy
import no.rensavo.BeatApplication
import no.rensavo.presentation.RootActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import android.widget.TextView
import no.rensavo.R
import no.rensavo.stubs.backend.StubBackend
import testsupport.await
import testsupport.closeApp
import testsupport.launchApp
import testsupport.onWorker
import testsupport.releasePage
import testsupport.startLoggedIn

/**
 * Push notifications: OneSignal stays off without the onesignal.* configuration; a clicked
 * notification with a release_id leaves that release's details pending for Home and opens the app.
 */
@RunWith(RobolectricTestRunner::class)
class PushClickTest {
    private val app = RuntimeEnvironment.getApplication() as BeatApplication
    /**
     * The Hilt component supplies the click listener, the deep-link navigator and the auth
     * interactor used below.
     */
    private val component = app.generatedComponent() as AppComponent

    /** A clicked notification as OneSignal hands it over, carrying [data] as its additional data. */
    private fun click(data: JSONObject): INotificationClickEvent {
        // A dynamic proxy that answers only getAdditionalData, with data; every other method
        // returns null.
        val notification = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(INotification::class.java)) { _, method, _ ->
            if (method.name == "getAdditionalData") data else null
        } as INotification
        // The click event's getNotification returns the proxy notification above; every other
        // method returns null.
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(INotificationClickEvent::class.java)) { _, method, _ ->
            if (method.name == "getNotification") notification else null
        } as INotificationClickEvent
    }

    @Test
    fun aClickWithAReleaseOpensItsDetails() {
        assertFalse(OneSignal.isInitialized)
        // This is a flow whose replayCache holds the destination waiting for Home.
        val pending = component.deepLinkNavigatorProvider.get().deepLinks.state

        // The data also carries artist_id, but only the release destination is expected.
        component.oneSignalClickListenerProvider.get().onClick(click(JSONObject().put("release_id", "r1").put("artist_id", "ar1")))
        // Idles the main looper and sleeps 20 ms per round, for up to 250 rounds, giving the
        // listener time to publish the destination and start the activity.
        repeat(250) {
            ShadowLooper.idleMainLooper()
            if (pending.replayCache.isNotEmpty() && shadowOf(app).peekNextStartedActivity() != null) return@repeat
            Thread.sleep(20)
        }
        // Exactly one destination is pending: the release details for r1.
        assertEquals(listOf(NavDestination.ShowReleaseDetails("r1")), pending.replayCache)
        // The started intent targets RootActivity.
        assertEquals(RootActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aClickedNotificationStartsTheAppOnTheReleasePage() {
        // Only these two tests need the backend, so it is started here; finally closes the app and
        // stops it even when an assertion fails.
        val backend = StubBackend(8080).start()
        try {
            // The user logs in through the auth interactor before the click, using onWorker,
            // without any screen.
            onWorker { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
            component.oneSignalClickListenerProvider.get().onClick(click(JSONObject().put("release_id", "r1")))
            // Launches the app with the intent the click started, so the start follows the
            // notification's own path.
            val activity = launchApp(await("start") { shadowOf(app).nextStartedActivity })
            // In the backend's data, r1 is titled "Low Tide".
            assertEquals("Low Tide", activity.releasePage().requireView().findViewById<TextView>(R.id.tv_release_title).text.toString())
        } finally {
            closeApp()
            backend.stop()
        }
    }

    @Test
    fun aClickWhileTheAppIsOpenShowsTheReleasePage() {
        val backend = StubBackend(8080).start()
        try {
            // Here the app is already open and logged in when the click arrives.
            val activity = startLoggedIn()
            component.oneSignalClickListenerProvider.get().onClick(click(JSONObject().put("release_id", "r1")))
            assertEquals("Low Tide", activity.releasePage().requireView().findViewById<TextView>(R.id.tv_release_title).text.toString())
        } finally {
            closeApp()
            backend.stop()
        }
    }
}
