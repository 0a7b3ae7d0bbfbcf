/*
 * Wraps a fragment Creator as a Cicerone FragmentScreen, carrying a container name and a save flag
 * for whoever handles the screen.
 */
package app.intent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import com.github.terrakok.cicerone.androidx.FragmentScreen

class ContainerDestination(
    val containerName: String,
    val saveState: Boolean,
    private val factory: Creator<FragmentFactory, Fragment>
) : FragmentScreen {
    /**
     * The key is the class name, so every ContainerDestination has the same key.
     */
    override val screenKey: String get() = this::class.java.name

    override fun createFragment(factory: FragmentFactory): Fragment {
        // The `this.` is needed because the parameter named factory shadows the field.
        return this.factory.create(factory)
    }
}
