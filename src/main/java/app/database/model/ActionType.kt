package app.database.model

/**
 * A change the user made offline that waits in `user_action` to be sent; stored by constant name.
 * `UserActionUploadContinuation` picks each one's request by its ordinal, so the order is kept.
 */
enum class ActionType {
    PATCH_RELEASE,
    POST_RELEASE_GROUP,
    PATCH_RELEASE_GROUP,
    DELETE_RELEASE_GROUP,
    POST_BOOKMARK,
    DELETE_BOOKMARK,
    POST_RATING,
    PATCH_RATING,
    POST_RELEASE_TO_WISHLIST,
    DELETE_RELEASE_FROM_WISHLIST,
    POST_RELEASE_TO_FINISHED,
    DELETE_RELEASE_FROM_FINISHED,
}
