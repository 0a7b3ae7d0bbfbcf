package download

/**
 * The function type lets it be passed wherever a () -> Any is expected.
 */
object ContinuingDownloadMessage : () -> Any {
    override fun invoke(): String {
        return "Continuing download"
    }
}
