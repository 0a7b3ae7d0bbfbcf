/*
 * Builds a ReleaseActorBundle from a stored credit, mapping its role and handing the actor row and
 * its ready width-to-URL image map to AccessEntryFactory.releaseActorBuilder.
 */
package app.mapping

import app.database.entity.ReleaseActorRecord
import app.media.model.ReleaseActorBundle

object ReleaseCreditMapBuilder : Function2<ReleaseActorRecord, Map<Int, String>?, ReleaseActorBundle> {
    override fun invoke(
        credit: ReleaseActorRecord,
        actorRows: Map<Int, String>?

    ): ReleaseActorBundle {
        return ReleaseActorBundle(
            role = ContributorRoleMapper(credit.role),
            actor = AccessEntryFactory.releaseActorBuilder(
                credit.actor,
                actorRows
            )
        )
    }
}
