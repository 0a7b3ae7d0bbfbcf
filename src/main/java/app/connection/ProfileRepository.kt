package app.connection

import android.content.Context
import android.content.SharedPreferences

/**
 * The device's profile settings; [storage] holds whether the onboarding is still to be shown.
 */
class ProfileRepository(val storage: OnboardingStorage) {

    /** The onboarding flag, kept in the app's shared preferences. */
    class OnboardingStorage(context: Context) {
        private val preferences: SharedPreferences =
            context.getSharedPreferences("onboarding", Context.MODE_PRIVATE)

        /** True until the user has gone through the onboarding once. */
        fun shouldShowOnboarding(): Boolean = preferences.getBoolean(KEY_SHOW_ONBOARDING, true)

        private companion object {
            const val KEY_SHOW_ONBOARDING = "show_onboarding"
        }
    }
}
