/*
 * Logs the user out, then navigates to login on the main thread with authUser's login args.
 */
package release.details

internal suspend fun ReleaseDetailsViewModel.logoutJob() {
    authInteractor.logout()
    runOnMainThread {
        router.navigateToLogin(authUser.loginArgs())
    }
}
