package app.series

import app.database.entity.ImageEntity
import app.database.entity.ReleaseActorRecord
import app.database.entity.ReleaseEntity
import app.database.entity.SeriesEntity
import app.media.model.SeriesBundle

/** The images of the series' releases by release id (the first commit's SeriesReleaseImagesGroupingLambda). */
@Suppress("UNCHECKED_CAST")
fun associateReleaseImages(images: List<ImageEntity>) =
    SeriesReleaseImagesGroupingLambda(2, null).invoke(images, null) as Map<String, List<ImageEntity>>

/** The credits of the series' releases by release id (the first commit's SeriesActorsGroupingLambda). */
@Suppress("UNCHECKED_CAST")
fun associateActor(actors: List<ReleaseActorRecord>) =
    SeriesActorsGroupingLambda(2, null).invoke(actors, null) as Map<String, List<ReleaseActorRecord>>

/** The series with its releases, their images, credits and finished marks (the first commit's LoadSeriesBundleLambda). */
fun associateSeries(
    series: SeriesEntity,
    releases: List<ReleaseEntity>,
    images: Map<String, List<ImageEntity>>,
    actors: Map<String, List<ReleaseActorRecord>>,
    finished: List<String>,
) = LoadSeriesBundleLambda(series, null).invoke(releases, images, actors, finished, null) as SeriesBundle
