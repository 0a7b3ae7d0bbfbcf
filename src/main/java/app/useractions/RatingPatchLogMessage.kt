package app.useractions

/**
 * Logged when a requested stop ends the download of the url.
 */
internal class RatingPatchLogMessage(private val url: String) : () -> String {
    override fun invoke(): String = "Stopping download of $url on request"
}
