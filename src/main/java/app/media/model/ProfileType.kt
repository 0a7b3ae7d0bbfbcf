package app.media.model

/**
 * The kind of a user profile on an account.
 */
enum class ProfileType { OWNER, STANDARD, CHILD }
