/*
 * Pairs a handle string with a url string as one value object.
 */
package app.media.model

data class PartnerLoginContext(
    val handle: String,
    val url: String,
)
