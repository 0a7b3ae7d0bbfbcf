/*
 * Adapts an IntentFactory to Cicerone's ActivityScreen, so that screen launches an activity from
 * the intent the factory builds.
 */
package app.intent

import android.content.Context
import android.content.Intent
import com.github.terrakok.cicerone.androidx.ActivityScreen

class IntentDestination(
    val intentFactory: IntentFactory
) : ActivityScreen {
    /**
     * Every IntentDestination shares this key.
     */
    override val screenKey: String
        get() = this::class.java.name

    override fun createIntent(context: Context): Intent {
        // Once the factory has cached its Intent, later calls return that same object.
        return intentFactory.create(context)
    }
}
