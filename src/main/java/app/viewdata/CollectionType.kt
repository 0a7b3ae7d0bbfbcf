package app.viewdata

/**
 * A collection of the user that the release group screen can list instead of a group by id.
 */
enum class CollectionType { Discogs, Wishlist, Collection, GoogleLibrary }
