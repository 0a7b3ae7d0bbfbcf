package app.useractions

/**
 * Logged after the download request is answered, with the offset it asked from.
 */
internal class ReleaseGroupLogMessage(private val offset: Long) : () -> String {
    override fun invoke(): String = "Download response received for offset $offset"
}
