package app.text

/**
 * A log sink that sdk.logging.Logger routes records to. Each level has a plain and a throwable
 * form; code is an optional record code a sink may use to filter.
 */
interface Logger {
    /**
     * The lowest android.util.Log priority this sink takes; null takes the Logger's fallback level.
     */
    val level: Int?

    fun verbose(tag: String, message: String, code: Long?)
    fun verbose(cause: Throwable, tag: String, message: String, code: Long?)
    fun debug(tag: String, message: String, code: Long?)
    fun debug(cause: Throwable, tag: String, message: String, code: Long?)
    fun info(tag: String, message: String, code: Long?)
    fun info(cause: Throwable, tag: String, message: String, code: Long?)
    fun warn(tag: String, message: String, code: Long?)
    fun warn(cause: Throwable, tag: String, message: String, code: Long?)
    fun error(tag: String, message: String, code: Long?)
    fun error(cause: Throwable, tag: String, message: String, code: Long?)
}
