package app.onboarding

import navigation2.ScreenNavigator
import app.viewmodel.BaseViewModel

/**
 * The router is exposed so the fragment navigates through it.
 */
class OnboardingViewModel(val router: ScreenNavigator) : BaseViewModel()
