package app.platform

/** What the platform does that older versions lack; newer ones override it. */
open class PlatformImplementations {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
