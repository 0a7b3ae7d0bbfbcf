package app.media.model

/**
 * A feature of the user's account (not of a release), by name: whether it is on, and for
 * profiles how many the account has and may have.
 */
sealed class AccessEntry {
    abstract val enabled: Boolean

    data class Borrowing(override val enabled: Boolean) : AccessEntry()
    data class Purchases(override val enabled: Boolean) : AccessEntry()
    data class Favourites(override val enabled: Boolean) : AccessEntry()
    data class Wishlist(override val enabled: Boolean) : AccessEntry()
    data class Profiles(override val enabled: Boolean, val properties: AccessProperties.Profiles?) : AccessEntry()
}
