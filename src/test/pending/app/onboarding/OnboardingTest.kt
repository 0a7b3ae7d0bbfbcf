package app.onboarding

import androidx.fragment.app.FragmentFactory
import app.connection.ProfileRepository
import app.intent.OfflineProperties
import app.login.LoginFragment
import navigation2.HomeRouter
import navigation2.ScreenNavigator
import navigation2.SubNavRouter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A new user starts at the onboarding; once it is gone through, the app opens the login. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun start() = OfflineProperties(ProfileRepository(ProfileRepository.OnboardingStorage(context)))
        .defaultDestination().createFragment(FragmentFactory())

    @Test
    fun aNewUserGoesOnFromTheOnboardingToTheLogin() {
        assertTrue(start() is OnboardingFragment)

        val profiles = ProfileRepository(ProfileRepository.OnboardingStorage(context))
        OnboardingViewModel(ScreenNavigator(HomeRouter(), SubNavRouter(), context), profiles).onboardingShown()

        assertTrue(start() is LoginFragment)
        assertTrue(destinations.GoOnboarding.destination().createFragment(FragmentFactory()) is LoginFragment)
    }
}
