package app.login

/** Whether a user who just logged in is offered the download set-up. */
object ReleaseDownloadChecks {
    /** Needed while nothing is downloaded on the device yet. */
    fun isDownloadNeeded(downloadedReleases: Int): Boolean = downloadedReleases == 0
}
