package app.intent

import android.content.Intent
import fragment.FragmentActivityRef
import navigation.IntentProvider

class IntentDestination(
    private val intentFactory: IntentFactory
) : IntentProvider {
    override fun key(): String {
        return this::class.java.name
    }

    override fun getIntent(context: FragmentActivityRef): Intent {
        // Returns the same Intent each time, because IntentFactory keeps the first one it builds.
        return intentFactory.create(context)
    }
}
