package app.recent

/**
 * The parts of the user's releases the expanded My Books list shows (Default: all of them) and
 * the lists it refreshes (the Fresh ones: what was added lately).
 */
sealed class RecentReleaseFilter {
    object Default : RecentReleaseFilter()
    object Books : RecentReleaseFilter()
    object Series : RecentReleaseFilter()
    object Audio : RecentReleaseFilter()
    data class FreshBooks(val includeSeries: Boolean) : RecentReleaseFilter()
    object FreshMusic : RecentReleaseFilter()
}
