package app.media.model

/**
 * A change id of the user's change log, as the server gives it in the X-Base-Change header.
 */
data class ReleaseGroupResult(val value: Long)
