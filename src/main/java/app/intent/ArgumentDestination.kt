package app.intent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import com.github.terrakok.cicerone.androidx.FragmentScreen

class ArgumentDestination(
    argument: Any? = null,
    name: String? = null,
    private val screen: Creator<FragmentFactory, Fragment>
) : FragmentScreen, ScreenStateProvider {

    private val _argument = argument

    /**
     * The argument is the state key: a screen with the same argument as the resumed one is not
     * opened again.
     */
    override fun stateKey(): Any? = _argument

    /** Unique identifier for this screen instance */
    private val name: String = name ?: this::class.java.name

    /**
     * Falls back to the class name when name is null, so all unnamed instances share one key.
     */
    override val screenKey: String get() = name

    override fun createFragment(factory: FragmentFactory): Fragment {
        return this.screen.create(factory)
    }
}
