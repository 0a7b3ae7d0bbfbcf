package app.intent

import fragment.Fragment
import fragment.ReleaseDetailsViewModel
import navigation.Screen
import navigation.ScreenFactory

class ArgumentDestination(
    argument: Any? = null,
    name: String? = null,
    private val factory: ScreenFactory<ReleaseDetailsViewModel, Fragment>
) : Screen, ScreenStateProvider {

    private val _argument = argument
    override val argument: Any?
        get() = _argument

    /** Unique identifier for this screen instance */
    private val name: String = name ?: this::class.java.name

    /**
     * Falls back to the class name when name is null, so all unnamed instances share one key.
     */
    override fun key(): String = name

    override fun create(factory: ReleaseDetailsViewModel): Fragment {
        return this.factory.create(factory)
    }
}
