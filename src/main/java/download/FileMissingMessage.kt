package download

object FileMissingMessage : () -> String {
    /**
     * Constant text; the same String on every call.
     */
    override fun invoke(): String {
        return "Destination file is not exists yet"
    }
}
