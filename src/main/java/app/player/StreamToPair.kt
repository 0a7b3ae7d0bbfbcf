package app.player

import app.media.model.ReleaseBundle

/**
 * Pairs the release id with the release's cover parameters.
 */
internal val releaseToCoverRequest = { it: ReleaseBundle ->
	val releaseId: String = it.release.id
	val cover: Map<Int, String> = it.release.cover.orEmpty()
	Pair(releaseId, cover)
}
