package app.release2

/**
 * Which releases the release group screen lists: a group by id, or one of the user's collections.
 * [alias] is the group path segment the backend lists the releases under.
 */
sealed class ReleaseGroupRequest(val alias: String) {
    data class ById(val releaseGroupId: String) : ReleaseGroupRequest(releaseGroupId)
    object Discogs : ReleaseGroupRequest("discogs")
    object Wishlist : ReleaseGroupRequest("wishlist")
    object Collection : ReleaseGroupRequest("collection")
    data class GoogleLibrary(val flag: Boolean) : ReleaseGroupRequest("google-library")
}
