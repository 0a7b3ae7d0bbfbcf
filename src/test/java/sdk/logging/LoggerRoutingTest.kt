/*
 * Checks that log calls reach each registered sink according to its level and carry the calling
 * class as their tag. A recording sink turns every call into one "level tag message" string,
 * adding the cause's message when there is one. Two sinks with different levels are registered,
 * three calls are made, and each sink's strings are compared in call order.
 */
package sdk.logging

import android.util.Log
import app.text.Logger as LogSink
import org.junit.Assert.assertEquals
import org.junit.Test

class LoggerRoutingTest {

    /**
     * A null level takes every record. The code argument of each call is dropped, so records never
     * show it.
     */
    private class RecordingSink(override val level: Int?) : LogSink {
        val records = mutableListOf<String>()
        private fun add(level: String, tag: String, message: String, cause: Throwable? = null) {
            records += "$level $tag $message" + (cause?.let { " ${it.message}" } ?: "")
        }
        override fun verbose(tag: String, message: String, code: Long?) = add("V", tag, message)
        override fun verbose(cause: Throwable, tag: String, message: String, code: Long?) = add("V", tag, message, cause)
        override fun debug(tag: String, message: String, code: Long?) = add("D", tag, message)
        override fun debug(cause: Throwable, tag: String, message: String, code: Long?) = add("D", tag, message, cause)
        override fun info(tag: String, message: String, code: Long?) = add("I", tag, message)
        override fun info(cause: Throwable, tag: String, message: String, code: Long?) = add("I", tag, message, cause)
        override fun warn(tag: String, message: String, code: Long?) = add("W", tag, message)
        override fun warn(cause: Throwable, tag: String, message: String, code: Long?) = add("W", tag, message, cause)
        override fun error(tag: String, message: String, code: Long?) = add("E", tag, message)
        override fun error(cause: Throwable, tag: String, message: String, code: Long?) = add("E", tag, message, cause)
    }

    @Test
    fun recordsReachOnlySinksAtOrBelowTheirLevelTaggedWithTheCaller() {
        // With Log.WARN (5), the debug call (3) is left out, while error (6) and warn (5) pass, as
        // the first assertion expects.
        val warnSink = RecordingSink(Log.WARN)
        val allSink = RecordingSink(null)
        Logger.addSink(warnSink)
        Logger.addSink(allSink)

        logDebug { "loading" }
        logErrorWithThrowable(IllegalStateException("boom")) { "failed" }
        // The expected tag for an anonymous receiver is "Log", not a class name.
        object : Any() {}.logWarn { "anonymous" }

        assertEquals(listOf("E LoggerRoutingTest failed boom", "W Log anonymous"), warnSink.records)
        assertEquals(
            listOf("D LoggerRoutingTest loading", "E LoggerRoutingTest failed boom", "W Log anonymous"),
            allSink.records
        )
    }
}
