package logging

/**
 * Log settings of a component: whether it logs, and the prefix its records carry.
 */
interface LogConfig {
    fun getLogPrefix(value: Long): String

    fun isEnabled(): Boolean
}
