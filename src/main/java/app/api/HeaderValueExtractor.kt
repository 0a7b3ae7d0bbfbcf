package app.api

/**
 * This singleton can be passed wherever a header-to-value function is expected.
 */
object HeaderValueExtractor : (AdjustSizeRunnable) -> Any? {
    override fun invoke(header: AdjustSizeRunnable): Any? = header.value
}
