package app.intent

import arguments.bindArguments
import fragment.ReleaseDetailsViewModel
import navigation.ScreenFactory
import app.releases.EntityFragment
import app.releases.EntityType
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class EntityTypeScreen(private val entityType: EntityType): ScreenFactory<ReleaseDetailsViewModel, Any> {

    override fun create(it: ReleaseDetailsViewModel): Any {
        return EntityFragment().apply {
            navigationTransitionInfo = TransitionInfo(15)
            // entityType is bound as is, and EntityFragment must read it under "entity_type".
            bindArguments("entity_type" to entityType)
        }
    }
}
