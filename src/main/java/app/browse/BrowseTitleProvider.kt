package app.browse

import android.content.Context
import app.config.FeatureRouter
import no.rensavo.R

/**
 * The Browse greeting, with the user's name once it is known. The feature switches are taken for
 * the caller's shape; the greeting reads none of them.
 */
class BrowseTitleProvider(private val context: Context, @Suppress("unused") private val features: FeatureRouter) {

    fun getGreeting(username: String?): String =
        if (username.isNullOrBlank()) context.getString(R.string.browse_greeting)
        else context.getString(R.string.browse_greeting_name, username)
}
