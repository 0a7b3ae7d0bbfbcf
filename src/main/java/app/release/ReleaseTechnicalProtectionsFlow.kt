package app.release

import app.mapping.AccessEntryFactory
import app.media.model.ReleaseTechnicalProtection
import app.actions.ListMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold wrapper: each collection of this flow starts a new collection of source.
 */
internal class ReleaseTechnicalProtectionsFlow(
    private val source: Flow<List<ReleaseTechnicalProtection>>,
) : Flow<List<ReleaseTechnicalProtection>> {
    override suspend fun collect(collector: FlowCollector<List<ReleaseTechnicalProtection>>) {
        source.collect(TechnicalProtectionsCollector(collector))
    }

    private class TechnicalProtectionsCollector(private val downstream: FlowCollector<List<ReleaseTechnicalProtection>>) : FlowCollector<List<ReleaseTechnicalProtection>> {
        override suspend fun emit(value: List<ReleaseTechnicalProtection>) {
            // Every upstream list is turned into one downstream list; AccessEntryFactory.mapper is
            // supplied for both mapping functions.
            downstream.emit(ListMapper.mapAll(AccessEntryFactory.mapper, AccessEntryFactory.mapper, value))
        }
    }
}
