package download

/**
 * Singleton, so every caller shares one instance and allocates nothing.
 */
object CleanupDoneMessage : () -> Any {
    override fun invoke(): Any {
        return "Destination file cleanup done"
    }
}
