package app.media.model

/**
 * The kinds of access the backend grants on a release (`online_access`, `offline_access`,
 * `preview`, `borrowing`, `wishlisting`, `favouriting`, `finishing`, `purchase`).
 */
enum class ReleaseAccessType { ONLINE_ACCESS, OFFLINE_ACCESS, PREVIEW, BORROWING, WISHLISTING, FAVOURITING, FINISHING, PURCHASE }
