/*
 * Groups actors and related release bundles under one role type for release details.
 */
package app.viewdata

import app.media.model.Actor
import app.media.model.ReleaseBundle

data class ReleaseDetailsActorSectionViewData(
	val actorSectionType: RoleType,
	val actors: List<Actor>,
	val releases: List<ReleaseBundle>
)
