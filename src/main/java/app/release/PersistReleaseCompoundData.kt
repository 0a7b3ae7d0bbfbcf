/*
 * Writes a bundle of release data to local storage through the DAOs and handler held by source.
 * Each actor is saved with its images and its releases keyed by its id. Then the recent releases
 * are stored, either alone or under the series, which is saved first when present. Every release
 * list is also passed to persistHandler.saveReleasesData.
 */
package app.release

import app.mapping.actorEntityMapper
import app.mapping.actorImagesMapper
import app.mapping.releaseListMapper
import app.mapping.seriesEntityMapper
import app.media.model.Actor
import no.rensavo.data.common.model.dto.ReleaseDto
import no.rensavo.data.common.model.dto.SeriesDto

internal suspend fun persistReleaseCompoundData(

    artistAndReleases: List<Pair<Actor, List<ReleaseDto>>>?,

    series: SeriesDto?,

    source: ReleaseLocalDataSource,

    recentReleases: List<ReleaseDto>,

) {

    // A null list skips the actor step, but the recent releases below are still stored.
    artistAndReleases?.forEach { (artist, albums) ->
        source.artistDao.saveActor(artist.actorEntityMapper())
        source.releaseQueries.insertImages(artist.actorImagesMapper())
        source.releaseDao.copyItems(artist.id, albums.releaseListMapper())
        source.persistHandler.saveReleasesData(albums)
    }

    // A null series sends the recent releases to prepareBatch; otherwise they go to attachFiles
    // under series.id.
    when (series) {
        null -> source.releaseDao.prepareBatch(recentReleases.releaseListMapper())
        else -> {
            source.trackDao.insert(series.seriesEntityMapper())
            source.releaseDao.attachFiles(series.id, recentReleases.releaseListMapper())
        }
    }

    // This runs in both branches above, after the releases are stored.
    source.persistHandler.saveReleasesData(recentReleases)
}
