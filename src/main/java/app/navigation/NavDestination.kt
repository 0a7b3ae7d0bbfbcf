/*
 * Lists the navigation targets: an actor, a release group, release details, or a web page by URI.
 */
package app.navigation

import android.net.Uri

sealed interface NavDestination {
    data class ShowActor(val actorId: String) : NavDestination
    data class ShowReleaseGroup(val releaseGroupId: String) : NavDestination
    data class ShowReleaseDetails(val releaseId: String) : NavDestination
    data class ShowWebView(val uri: Uri) : NavDestination
}
