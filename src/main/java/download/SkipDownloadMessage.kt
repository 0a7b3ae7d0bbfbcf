package download

/**
 * Returns a constant, so repeated invokes always yield the same text.
 */
object SkipDownloadMessage : () -> Any {
    override fun invoke(): String {
        return "Skipping download"
    }
}
