/*
 * Maps each android.util.Log priority from VERBOSE to ERROR onto a LevelSiren built from the
 * matching methods of one Logger. The same method reference is passed twice: Logger.log calls one
 * slot for plain messages and the other for messages with a throwable.
 */
package sdk.logging

import android.util.Log.DEBUG
import android.util.Log.ERROR
import android.util.Log.INFO
import android.util.Log.VERBOSE
import android.util.Log.WARN
import app.text.Logger

internal class LevelRouter(val logger: Logger) {
    /**
     * ASSERT has no entry here, so Logger.log handles that level through its error fallback.
     */
    val levelHandlers: Map<Int, LevelSiren> = mapOf(
        VERBOSE to LevelSiren(logger::verbose, logger::verbose),
        DEBUG to LevelSiren(logger::debug, logger::debug),
        INFO to LevelSiren(logger::info, logger::info),
        WARN to LevelSiren(logger::warn, logger::warn),
        ERROR to LevelSiren(logger::error, logger::error)
    )
}
