/*
 * Wraps one technical protection name and its release id as a row; the protection comes first in
 * the argument order and the release id second.
 */
package app.mapping

import app.database.entity.ReleaseTechnicalProtectionEntity

object ReleaseRefBuilder : (String, String) -> ReleaseTechnicalProtectionEntity {
    override fun invoke(
        technicalProtection: String,
        releaseId: String
    ): ReleaseTechnicalProtectionEntity {
        return ReleaseTechnicalProtectionEntity(
            releaseId = releaseId,
            protection = technicalProtection
        )
    }
}
