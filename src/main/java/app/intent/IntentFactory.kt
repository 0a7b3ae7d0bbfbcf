package app.intent

import android.content.Context
import android.content.Intent
import navigation.ScreenFactory

class IntentFactory(
    private val builder: (Context) -> Intent
) : ScreenFactory<Context, Intent> {

    private var cachedIntent: Intent? = null

    override fun create(argument: Context): Intent {
        // The builder runs only once; later calls return that first Intent and ignore the new
        // context.
        return cachedIntent ?: builder(argument).also { cachedIntent = it }
    }
}
