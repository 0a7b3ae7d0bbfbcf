package sdk.logging

import app.text.Logger

/**
 * An immutable snapshot of the installed sinks, each with the router built for it.
 */
internal class SinkSet(val loggers: List<Logger>) {
    val routers: List<LevelRouter> = loggers.map(::LevelRouter)
}

/**
 * The two sink functions of one level: plain(tag, message, code) and
 * withThrowable(cause, tag, message, code).
 */
internal class LevelSiren(
    val plain: (String, String, Long?) -> Unit,
    val withThrowable: (Throwable, String, String, Long?) -> Unit
)
