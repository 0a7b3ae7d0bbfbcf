package app.deeplink

/**
 * What a [DeepLinkResolver] makes of a link: open the release named by its last path segment,
 * show the link in the web view, or nothing (an error).
 */
enum class DeepLinkAction {
    SHOW_DETAILS,
    OPEN_WEB_VIEW,
    ERROR,
}
