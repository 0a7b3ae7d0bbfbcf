package app.database.model

/**
 * A change the user made offline that waits in `user_action` to be sent; stored by constant name.
 */
enum class ActionType {
    PATCH_RELEASE,
    POST_RELEASE_TO_WISHLIST,
    DELETE_RELEASE_FROM_WISHLIST,
}
