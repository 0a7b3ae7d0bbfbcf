package addUserProfile

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.di3.AppComponent
import app.intent.ArgumentDestination
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.runBlocking
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import screens.AddUserProfileScreen

/** The add-profile screen refuses an empty name without asking the backend, then adds a named profile. */
@RunWith(RobolectricTestRunner::class)
class AddProfileTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    @After
    fun stop() = backend.stop()

    private fun until(check: () -> Boolean) {
        repeat(250) {
            ShadowLooper.idleMainLooper()
            if (check()) return
            Thread.sleep(20)
        }
    }

    private fun accountProfiles() = runBlocking {
        component.apiClientProvider.get().listUsers(true, "users=0-49", "64").body()!!.users.map { it.username }
    }

    @Test
    fun anEmptyNameIsRefusedAndANamedProfileAdded() {
        runBlocking { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val binder = Robolectric.buildService(PlaybackService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), binder)
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<out Activity>, launcher).setup().get() as FragmentActivity
        until { activity.supportFragmentManager.fragments.any { it.javaClass.simpleName == "HomeFragment" } }
        component.screenNavigatorProvider.get().navigateTo(ArgumentDestination(screen = AddUserProfileScreen()))
        until { activity.supportFragmentManager.fragments.lastOrNull() is AddProfileFragment }

        // Clicks closer than the debounce interval are dropped.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        activity.findViewById<EditText>(R.id.et_username).setText("  ")
        activity.findViewById<android.view.View>(R.id.bt_add_profile).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.add_profile_fragment_invalid_name), activity.findViewById<TextInputLayout>(R.id.til_username).error)
        assertEquals(listOf("ada", "ola"), accountProfiles())

        activity.findViewById<EditText>(R.id.et_username).setText("kim")
        assertEquals(null, activity.findViewById<TextInputLayout>(R.id.til_username).error)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        activity.findViewById<android.view.View>(R.id.bt_add_profile).performClick()
        until { accountProfiles().size == 3 }
        assertEquals(listOf("ada", "ola", "kim"), accountProfiles())
    }
}
