package app.model

/**
 * A banner as the SDK's banner endpoint gives it: one image with its caption, and a link url.
 */
data class Banner(val id: String, val imageUrl: String, val caption: String?, val title: String?, val url: String?)
