/*
 * Kotlin extension helpers that send a message lambda to the internal Logger at a fixed Android
 * log level. The tag is worked out from the caller's class.
 */
package sdk.logging

/**
 * An anonymous class has a blank simple name, so its messages fall back to the tag "Log".
 */
private fun Any.tagOf(): String = this.javaClass.simpleName
    .takeIf {
        it.isNotBlank()
    } ?: "Log"

// Logging helpers that tag each message with the receiver's simple class name
fun Any.logVerbose(message: () -> Any) =
    Logger.log(android.util.Log.VERBOSE, this.tagOf(), null, message, null)

fun Any.logDebug(message: () -> Any) =
    Logger.log(android.util.Log.DEBUG, this.tagOf(), null, message, null)

fun Any.logInfo(message: () -> Any) =
    Logger.log(android.util.Log.INFO, this.tagOf(), null, message, null)

fun Any.logWarn(message: () -> Any) =
    Logger.log(android.util.Log.WARN, this.tagOf(), null, message, null)

/**
 * This is the only helper that passes a timestamp through; every other helper passes null for both
 * time and throwable.
 */
fun Any.logErrorWithThrowable(throwable: Throwable, time: Long? = null, message: () -> Any) =
    Logger.log(android.util.Log.ERROR, this.tagOf(), time, message, throwable)

fun Any.logError(message: () -> Any) =
    Logger.log(android.util.Log.ERROR, this.tagOf(), null, message, null)

// The same, tagged with the class name of the given [scope] instead of the receiver's
@JvmName("logDebugFor")
fun logDebug(scope: Any, message: () -> Any) = scope.logDebug(message)

@JvmName("logVerboseFor")
fun logVerbose(scope: Any, message: () -> Any) = scope.logVerbose(message)

@JvmName("logWarnFor")
fun logWarn(scope: Any, message: () -> Any) = scope.logWarn(message)

@JvmName("logErrorFor")
fun logError(scope: Any, message: () -> Any) = scope.logError(message)

@JvmName("logInfoFor")
fun logInfo(scope: Any, message: () -> Any) = scope.logInfo(message)

/**
 * A message lambda that returns null is logged as an empty string.
 */
@JvmName("logErrorWithThrowableFor")
fun logErrorWithThrowable(scope: Any, throwable: Throwable, message: () -> Any?) =
    scope.logErrorWithThrowable(throwable) { message() ?: "" }
