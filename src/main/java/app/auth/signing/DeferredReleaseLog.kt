package app.auth.signing

/** Logged when a queued wishlist addition of the release is uploaded. */
class DeferredReleaseLog(private val releaseId: String, private val type: Int) : () -> Any {
    override fun invoke(): Any = "Adding release to wishlist, releaseId: $releaseId"
}
