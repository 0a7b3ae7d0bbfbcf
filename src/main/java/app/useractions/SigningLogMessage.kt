package app.useractions

/**
 * Logged when a download of a signed url begins; text built on invoke.
 */
internal class SigningLogMessage(private val url: String) : () -> String {
    override fun invoke(): String = "Starting download of signed url $url"
}
