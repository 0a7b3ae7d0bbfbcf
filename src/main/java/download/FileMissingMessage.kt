package download

object FileMissingMessage : () -> Any {
    /**
     * Overriding with String is allowed because it narrows the declared Any return.
     */
    override fun invoke(): String {
        return "Destination file is not exists yet"
    }
}
