package app.useractions

/**
 * Logs the body length of a download response; null when there is no body.
 */
internal class RatingSkipLogMessage(private val contentLength: Long?) : () -> String {
    override fun invoke(): String = "Download response content length: $contentLength"
}
