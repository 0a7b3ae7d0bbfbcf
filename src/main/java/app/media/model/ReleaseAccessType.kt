package app.media.model

/**
 * The kinds of access the backend grants on a release, as `GET access` names them.
 */
enum class ReleaseAccessType(val apiName: String) {
    ONLINE_ACCESS("online_access"),
    OFFLINE_ACCESS("offline_access"),
    PREVIEW("preview"),
    BORROWING("borrowing"),
    WISHLISTING("wishlisting"),
    FAVOURITING("favouriting"),
    FINISHING("finishing"),
}
