package app.intent

import app.connection.ProfileRepository
import app.screens.HomeScreenFactory
import app.screens.SettingsScreenFactory

/**
 * Where the app opens for a user who is not logged in: the onboarding until it has been shown
 * once, then the login.
 */
class OfflineProperties(private val profiles: ProfileRepository) {

    fun defaultDestination(): ArgumentDestination =
        if (profiles.storage.shouldShowOnboarding()) {
            ArgumentDestination(screen = SettingsScreenFactory())
        } else {
            ArgumentDestination(screen = HomeScreenFactory())
        }
}
