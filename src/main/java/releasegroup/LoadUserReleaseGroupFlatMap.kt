/*
 * For one group row, combines four database flows for a user into a single value built by
 * LoadUserReleaseGroupCoroutine2 from the row and options. The four flows are the user's group
 * record, banner images, actors and entries. Banner images and actors are first turned into maps
 * of lists by their mapLatest transforms. A null row emits a single null instead.
 */
package releasegroup

import app.database.entity.ImageEntity
import app.database.entity.ReleaseActorRecord
import app.database.entity.ReleaseGroupEntity
import app.media.model.EntityType
import app.media.model.LabelType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

class LoadUserReleaseGroupFlatMap(
    repository: ReleaseGroupStore,
    userId: String,
    groupId: String,
    options: LabelType
) {
    val store: ReleaseGroupStore = repository
    val userId: String = userId
    val groupId: String = groupId
    val options: LabelType = options

    @Suppress("UNCHECKED_CAST")
    suspend fun collect(collector: FlowCollector<Any?>, entity: ReleaseGroupEntity?) {
        val flow = if (entity != null) {
            val dataFetchingSource = store.userReleaseGroupDao
            val entityFlow = dataFetchingSource.observeUserReleaseGroup(
                groupId,
                userId
            )

            val imageDao = store.imageDao
            val re = imageDao.observeBanner(
                groupId,
                EntityType.RELEASE
            )
            // mapLatest drops an unfinished transform when a newer banner list arrives; the actor
            // transform below behaves the same way.
            val re2 = re.mapLatest(
                LoadUserReleaseGroupImagesCoroutine(2, null) as suspend (List<ImageEntity>) -> Map<String, List<ImageEntity>>
            )

            val actorDao = store.actorDao
            val ee1 = actorDao.observeActors(
                userId,
                groupId
            )
            val ee2 = ee1.mapLatest(
                LoadUserReleaseGroupActorsCoroutine(2, null) as suspend (List<ReleaseActorRecord>) -> Map<String, List<ReleaseActorRecord>>
            )

            val gr = dataFetchingSource.observeEntries(
                userId,
                groupId
            )

            // Order matters: the transform receives the latest values as user group, banner map,
            // actor map and entries, in this array order.
            val kk: Array<Flow<Any?>> =
                arrayOf(entityFlow, re2, ee2, gr)
            // combine emits nothing until each of the four flows has emitted once, and after that
            // it emits again on any change.
            val combinedFlow = combine(
                kk[0], kk[1], kk[2], kk[3],
                transform = LoadUserReleaseGroupCoroutine2(
                    entity,
                    options,
                    null,
                ) as suspend (Any?, Any?, Any?, Any?) -> Any?
            )

            combinedFlow
        } else {
            flowOf(null)
        }

        collector.emitAll(flow)
    }

}
