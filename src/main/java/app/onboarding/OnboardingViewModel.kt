package app.onboarding

import app.connection.ProfileRepository
import navigation2.ScreenNavigator
import app.viewmodel.BaseViewModel

/**
 * The router is exposed so the fragment navigates through it.
 */
class OnboardingViewModel(val router: ScreenNavigator, private val profiles: ProfileRepository) : BaseViewModel() {

    /** The onboarding has been gone through: from now on the app opens the login instead. */
    fun onboardingShown() = profiles.storage.setOnboardingShown()
}
