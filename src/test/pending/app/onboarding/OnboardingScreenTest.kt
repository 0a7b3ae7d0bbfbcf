package app.onboarding

import android.os.Looper
import android.view.View
import android.view.WindowInsets
import androidx.fragment.app.FragmentFactory
import androidx.viewpager2.widget.ViewPager2
import app.config.FeatureFlags
import app.connection.ProfileRepository
import app.intent.OfflineProperties
import app.login.ScreenHost
import app.navigation.FragmentNavigator
import no.rensavo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A new user starts at the onboarding screen; its start button ends the onboarding and opens the login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenHost.App::class)
class OnboardingScreenTest {

    @Test
    fun theStartButtonEndsTheOnboardingAndOpensTheLogin() {
        val host = Robolectric.buildActivity(ScreenHost::class.java).setup().get()
        val profiles = ProfileRepository(ProfileRepository.OnboardingStorage(host))
        host.inject = {
            (it as OnboardingFragment).viewDataProvider = FragmentNavigator
            it.presentationFeatureRouter = FeatureFlags(host)
        }
        host.viewModels = mapOf(OnboardingViewModel::class.java.name to { OnboardingViewModel(host.router, profiles) })
        val start = { OfflineProperties(profiles).defaultDestination().createFragment(FragmentFactory()).javaClass.simpleName }
        assertEquals("OnboardingFragment", start())

        host.supportFragmentManager.beginTransaction().add(android.R.id.content, OnboardingFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // The first insets pass builds the pages' adapter, as on a device.
        host.findViewById<View>(R.id.iv_logo).dispatchApplyWindowInsets(WindowInsets.Builder().build())
        assertEquals(0, host.findViewById<ViewPager2>(R.id.vp_onboarding).adapter?.itemCount)

        host.findViewById<View>(R.id.bt_start).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(profiles.storage.shouldShowOnboarding())
        assertEquals(listOf("Forward:LoginFragment"), host.commands)
        // The next app start opens the login.
        assertEquals("LoginFragment", start())
    }
}
