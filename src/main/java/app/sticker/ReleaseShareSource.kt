package app.sticker

import app.media.model.Actor
import app.media.model.Release
import app.media.model.ReleaseType
import app.release2.ReleaseApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * What BeatShareReleaseRepository reads of a release while the first commit's
 * ReleaseLocalDataSource is pending (see pending-sources.txt): the stored release, through the
 * program's ReleaseApi.
 */
class ReleaseShareSource(private val releaseApi: ReleaseApi) {

    /** An artist of a release under its role's name as the API gives it ("author", "narrator"...). */
    data class Artist(val role: String, val actor: Actor)

    suspend fun getReleaseType(releaseId: String): ReleaseType? = releaseApi.observeRelease(releaseId).first()?.release?.type

    fun loadReleasesByIds(releaseIds: List<String>): Flow<Map<String, Release>> =
        combine(releaseIds.map(releaseApi::observeRelease)) { bundles -> bundles.filterNotNull().associate { it.release.id to it.release } }

    fun observeRelease(releaseId: String): Flow<Release?> = releaseApi.observeRelease(releaseId).map { it?.release }

    fun observeArtists(releaseId: String): Flow<Map<String, List<Artist>>> = releaseApi.observeRelease(releaseId).map { bundle ->
        bundle?.let { mapOf(releaseId to it.actors.map { a -> Artist(a.role.name.lowercase(), a.actor) }) }.orEmpty()
    }
}
