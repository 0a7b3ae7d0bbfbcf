package app.root

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.session.AuthSession
import app.di3.AppComponent
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.time.OffsetDateTime
import no.rensavo.data.playback.PlaybackService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * A cold start from the launcher intent, as Android starts the app: with a stored session
 * RootActivity's RootViewModel routes straight to Home (StartFlowTest covers a new user's way).
 */
@RunWith(RobolectricTestRunner::class)
class ColdStartRoutingTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun firstScreen(): String {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activityClass = Class.forName(intent.component!!.className)
        val binder = Robolectric.buildService(PlaybackService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), binder)
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(activityClass as Class<out Activity>, intent).setup().get() as FragmentActivity
        // The screen is chosen on an IO thread and opened on the main one.
        repeat(250) {
            ShadowLooper.idleMainLooper()
            activity.supportFragmentManager.fragments.firstOrNull()?.let { return it.javaClass.name }
            Thread.sleep(20)
        }
        return "none"
    }

    @Test
    fun storedSessionOpensHome() {
        // Saved through the app's store: the app's start (its initializers) has read the stored session already.
        ((app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent).sessionStoreProvider.get().save(AuthSession("a", "r", OffsetDateTime.now().plusHours(1), "u1"))
        assertEquals("app.home.HomeFragment", firstScreen())
    }
}
