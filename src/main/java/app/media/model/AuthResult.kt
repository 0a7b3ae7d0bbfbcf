/*
 * Sign-in result: optional user id plus whether the previous user downloaded content.
 */
package app.media.model

data class AuthResult(
    val userId: String?,
    val previousUserHasDownloadedContent: Boolean,
)
