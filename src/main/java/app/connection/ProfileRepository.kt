package app.connection

import android.content.Context
import android.content.SharedPreferences

/**
 * The device's profile settings; [storage] holds whether the onboarding is still to be shown.
 */
class ProfileRepository(val storage: OnboardingStorage) {

    /** Where the download set-up's state is kept: beside the onboarding flag. */
    val dataSource: OnboardingStorage get() = storage

    /** The onboarding flag, kept in the app's shared preferences. */
    class OnboardingStorage(context: Context) {
        private val preferences: SharedPreferences =
            context.getSharedPreferences("onboarding", Context.MODE_PRIVATE)

        /** True until the user has gone through the onboarding once. */
        fun shouldShowOnboarding(): Boolean = preferences.getBoolean(KEY_SHOW_ONBOARDING, true)

        /** Called once the user has gone through the onboarding. */
        fun setOnboardingShown() = preferences.edit().putBoolean(KEY_SHOW_ONBOARDING, false).apply()

        /** True once the download set-up offered after a login has been finished. */
        fun isCompleted(): Boolean = preferences.getBoolean(KEY_DOWNLOAD_SETUP_DONE, false)

        private companion object {
            const val KEY_SHOW_ONBOARDING = "show_onboarding"
            const val KEY_DOWNLOAD_SETUP_DONE = "download_setup_done"
        }
    }
}
