package download

/**
 * The function type lets it be passed wherever a () -> String is expected.
 */
object ContinuingDownloadMessage : () -> String {
    override fun invoke(): String {
        return "Continuing download"
    }
}
