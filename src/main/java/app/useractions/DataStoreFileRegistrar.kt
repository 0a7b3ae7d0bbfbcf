package app.useractions

/** Logged when a queued "finished" mark of the release is uploaded. */
internal class DataStoreFileRegistrar(private val releaseId: String, private val type: Int) : () -> Any {
    override fun invoke(): Any = "Adding release to finished, releaseId: $releaseId"
}
