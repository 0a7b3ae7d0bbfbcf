package app.release2

/**
 * The user's release lists the backend keeps.
 */
enum class ReleaseCategory { Recent, Favorites, Borrowed, Purchased, Finished, Downloaded, Reviewed }
