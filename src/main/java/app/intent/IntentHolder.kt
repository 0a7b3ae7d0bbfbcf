/*
 * Serves one fixed Intent as a function, ignoring the Context passed in.
 */
package app.intent

import android.content.Context
import android.content.Intent

class IntentHolder(private val intent: Intent) : (Context) -> Intent {
    override fun invoke(context: Context): Intent = intent
}
