package app.intent

/** Where the table of contents sends a user who logged out to log in: the app's start request. */
class DownloadManager {
    fun destination() = RequestFactory.emptyRequest()
}
