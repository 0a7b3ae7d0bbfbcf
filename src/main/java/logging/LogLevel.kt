package logging

import kotlin.jvm.JvmStatic

/**
 * Defines the level of a logging event
 */
enum class LogLevel {NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE;
    /**
     * Index equals the ordinal, NONE at 0; out-of-range values throw.
     */
    companion object {
        /**
         * Create a LogLevel by giving an index
         */
        @JvmStatic
        fun fromInt(value: Int) = values().get(value)
    }
}
