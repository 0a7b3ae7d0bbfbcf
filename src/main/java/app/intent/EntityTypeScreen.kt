/*
 * Opens an EntityFragment for one EntityType, setting the default TransitionInfo before binding
 * the type under "entity_type".
 */
package app.intent

import arguments.bindArguments
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import app.releases.EntityFragment
import app.releases.EntityType
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class EntityTypeScreen(private val entityType: EntityType): Creator<FragmentFactory, Fragment> {

    /**
     * The FragmentFactory parameter is unused, and each call builds a new fragment through its
     * constructor.
     */
    override fun create(it: FragmentFactory): Fragment {
        return EntityFragment().apply {
            navigationTransitionInfo = TransitionInfo()
            bindArguments("entity_type" to entityType)
        }
    }
}
