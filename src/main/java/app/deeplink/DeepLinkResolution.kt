package app.deeplink

/**
 * Log text naming the resolver in use, or none.
 */
class DeepLinkResolution(private val resolver: DeepLinkResolver?) : () -> String {

    override fun invoke(): String = "Deep link resolver: ${resolver ?: "none"}"
}

/**
 * Logged when the resolver can't resolve a link.
 */
object DeepLinkError : () -> String {

    override fun invoke(): String = "Unable to resolve deep link"
}
