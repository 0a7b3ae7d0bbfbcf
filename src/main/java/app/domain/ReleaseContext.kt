package app.domain

/**
 * Which list of releases a fetch or an observe is about: a list of the catalogue (an actor's top
 * releases, a group, a series, the releases related to one, a search, an author's releases) or one
 * of the user's lists.
 */
sealed class ReleaseContext {
    data class Actor(val actorId: String) : ReleaseContext()
    data class Group(val groupId: String) : ReleaseContext()

    /** The releases of a banner group. */
    data class NorleRel(val groupId: String) : ReleaseContext()
    data class Related(val releaseId: String) : ReleaseContext()

    /** The releases of a series; a non-null [number] narrows it to that part of the series. */
    data class Series(val seriesId: String, val number: Int?) : ReleaseContext()
    data class Search(val query: String) : ReleaseContext()
    data class Author(val authorId: String) : ReleaseContext()
    data object Recent : ReleaseContext()
    data object Finished : ReleaseContext()
    data object Reviewed : ReleaseContext()
    data object All : ReleaseContext()

    /** With [reportErrors] false, an HTTP code the app ignores counts as success. */
    data class Purchased(val reportErrors: Boolean) : ReleaseContext()
    data object Borrowed : ReleaseContext()
    data object Downloaded : ReleaseContext()
    data object Wishlist : ReleaseContext()
    data object Favorite : ReleaseContext()
}
