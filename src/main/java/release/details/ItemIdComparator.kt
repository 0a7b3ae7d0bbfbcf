/*
 * Treats two actor-section view data items as the same item when their actorSectionType values are
 * equal, ignoring every other field.
 */
package release.details

import app.viewdata.ReleaseDetailsActorSectionViewData

internal class ItemIdComparator : (ReleaseDetailsActorSectionViewData, ReleaseDetailsActorSectionViewData) -> Boolean {

    override fun invoke(old: ReleaseDetailsActorSectionViewData, new: ReleaseDetailsActorSectionViewData): Boolean {
        return old.actorSectionType == new.actorSectionType
    }

    companion object {
        /**
         * The comparator holds no state, so one shared instance is enough.
         */
        val instance = ItemIdComparator()
    }
}
