package download

/**
 * Stateless singleton supplier; the text is produced only when invoked.
 */
object CleanupFailedMessage : () -> Any {
    override fun invoke(): Any {
        return "Unable to cleanup destination file"
    }
}
