/*
 * Lazily builds an Intent from a Context and keeps it. The companion helper creates a plain-text
 * share intent aimed at one app.
 */
package app.intent

import android.content.Context
import android.content.Intent
import com.github.terrakok.cicerone.androidx.Creator

class IntentFactory(
    private val builder: (Context) -> Intent
) : Creator<Context, Intent> {

    /**
     * Set by the first create call and never reset.
     */
    private var cachedIntent: Intent? = null

    override fun create(argument: Context): Intent {
        // The builder runs only on the first call. Later calls ignore their Context and return the
        // first Intent object, even when they come from another Activity.
        return cachedIntent ?: builder(argument).also { cachedIntent = it }
    }

    companion object {
        /** Sends [text] as plain text to the app [packageName]. */
        fun sendTo(text: String, packageName: String): Intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            `package` = packageName
            putExtra(Intent.EXTRA_TEXT, text)
            // NEW_TASK lets this intent be started from a Context that is not an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
