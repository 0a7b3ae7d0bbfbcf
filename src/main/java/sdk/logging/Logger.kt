/*
 * Fans each log call out to the registered sink loggers, keeping only those whose level lets the
 * message through.
 */
package sdk.logging

import app.notification3.FeatureProperties
import app.text.LazyString
import java.util.concurrent.atomic.AtomicReference

internal object Logger {

    /**
     * addSink swaps in a whole new SinkSet. It is synchronized so that two concurrent adds do not
     * lose a logger, while log reads the current set without locking.
     */
    private val sinks: AtomicReference<SinkSet?> = AtomicReference(null)
    private val interceptor = AtomicReference<FeatureProperties?>(null)

    /**
     * Used when a logger has no level of its own; 0 is below every Android priority, so such
     * loggers receive all messages.
     */
    var fallbackLevel = 0

    @Synchronized
    internal fun addSink(logger: app.text.Logger) {
        sinks.set(
            SinkSet(
                loggers = sinks.get()?.loggers?.plus(logger)
                        ?: listOf(logger)
            )
        )
    }

    /**
     * @param level See [android.util.Log] for supported values
     */
    internal fun log(
        level: Int,
        tag: String,
        time: Long? = null,
        message: () -> Any,
        error: Throwable? = null
    ) {
        // An installed interceptor is not supported here
        if (interceptor.get() != null) {
            throw NullPointerException()
        }

        // If no sink has been added yet, the call does nothing and the message lambda is never
        // invoked.
        sinks.get()?.let {
            // One LazyString is built and shared by all routers, so the lambda is wrapped only
            // once per call.
            val lazyString = LazyString(message)
            // Keeps a router only if its threshold is at or below the message level. For example,
            // a logger set to WARN (5) drops a DEBUG (3) message because 5 <= 3 is false.
            it.routers.filter { (it.logger.level ?: fallbackLevel) <= level }.forEach { router ->
                val routingFunction = router.levelHandlers[level] ?: run {
                    router.logError { "No function found for log level $level; redirecting to error level" }
                    LevelSiren(router.logger::error, router.logger::error)
                }
                if (error == null) {
                    routingFunction.plain(tag, lazyString.toString(), time)
                } else {
                    routingFunction.withThrowable(error, tag, lazyString.toString(), time)
                }
            }
        }
    }
}
