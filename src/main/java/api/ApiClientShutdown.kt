package api

/** Logged when a logout shuts the API client's session down. */
object ApiClientShutdown : () -> String {
    override fun invoke() = "Shutting down the API client session"
}
