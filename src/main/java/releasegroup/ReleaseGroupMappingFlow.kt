/*
 * Turns a flow of nullable group rows into a flow of nullable domain groups, mapping each row as
 * it is collected, with no buffering.
 */
package releasegroup

import app.database.entity.ReleaseGroupEntity
import app.mapping.ReleaseGroupMappers
import app.media.model.ReleaseGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReleaseGroupMappingFlow(
    private val upstream: Flow<ReleaseGroupEntity?>
) : Flow<ReleaseGroup?> {
    override suspend fun collect(collector: FlowCollector<ReleaseGroup?>) {
        upstream.collect(
            MappingCollector(collector)
        )
    }

    class MappingCollector<T> constructor(
        private val collector: FlowCollector<ReleaseGroup?>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // A null row passes through as null, and other rows are mapped with a null second
            // argument; the cast expects upstream to emit only group rows.
            collector.emit(
                (value as ReleaseGroupEntity?)?.let {
                    ReleaseGroupMappers.toReleaseGroup(it, null)
                }
            )
        }
    }
}
