package playback

import app.result.Result

// Logs the name held by a failed result's error
class LogTrackName(private val error: Result.Error) :
    Function0<Any> {
    /**
     * Logs only error.error.name; no other detail of the failure is included.
     */
    override fun invoke() = error.error.name
}
