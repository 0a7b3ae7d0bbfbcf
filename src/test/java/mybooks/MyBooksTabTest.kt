package mybooks

import android.content.ComponentName
import android.content.Intent
import app.di3.AppComponent
import app.navigation3.SubNavContainerNavigator
import com.github.terrakok.cicerone.Cicerone
import dagger.hilt.internal.GeneratedComponentManagerHolder
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import no.rensavo.presentation.RootActivity
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The My Books tab on the app's own wiring: the configured expanded style opens with its view model. */
@RunWith(RobolectricTestRunner::class)
class MyBooksTabTest {
    private val backend = StubBackend(8080).start()

    @After
    fun stop() = backend.stop()

    @Test
    fun myBooksTabOpensTheExpandedScreenWithItsViewModel() {
        val app = RuntimeEnvironment.getApplication()
        val binder = Robolectric.buildService(PlaybackService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), binder)
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val navigator = ((app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent)
            .screenNavigatorProvider.get()
        Cicerone.create(navigator.homeRouter).getNavigatorHolder()
            .setNavigator(SubNavContainerNavigator(activity, activity.supportFragmentManager))
        navigator.openPage("My Books")
        repeat(5) { ShadowLooper.idleMainLooper() }

        val container = activity.supportFragmentManager.findFragmentByTag("My Books")!!
        val screen = container.childFragmentManager.findFragmentById(R.id.containerFragment) as MyBooksExpandedFragment
        assertTrue(screen.viewModel is MyBooksExpandedViewModel)
    }
}
