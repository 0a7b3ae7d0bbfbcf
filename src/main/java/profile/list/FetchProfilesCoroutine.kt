/*
 * Fetches all profiles while switchingProfile reports busy; on failure, SETTINGS and ROOT entry
 * navigate back on the main thread, while LOGIN passes the error to handleAuthUser.
 */
package profile.list

import app.result.Result
import app.viewmodel.BaseViewModel.Companion.runOnMainThread

internal suspend fun ManageProfilesViewModel.fetchProfiles() {
    try {
        switchingProfile.postValue(true)

        when (val fetchAll = profileUseCases.fetchAll()) {
            is Result.Error -> {
                val error = fetchAll.error
                when (entryPoint) {
                    EntryPoint.SETTINGS, EntryPoint.ROOT -> {
                        runOnMainThread {
                            navigateBack()
                        }
                    }
                    EntryPoint.LOGIN -> {
                        handleAuthUser(error)
                    }
                }
            }
            is Result.Success -> Unit
        }
    } finally {
        // In finally, so the flag clears even when fetchAll throws.
        switchingProfile.postValue(false)
    }
}
