package app.util

object ArrayUtils {
    /** True when [value] is one of [values]. */
    fun contains(value: Any?, vararg values: Any?): Boolean = value in values
}
