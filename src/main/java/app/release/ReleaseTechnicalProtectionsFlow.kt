/*
 * Turns a stream of technical-protection database entity lists into a stream of model lists.
 * Collecting it collects the source, and a private collector maps each entity list with mapEach
 * before emitting it downstream, so the output keeps the number and order of upstream emissions.
 */
package app.release

import app.mapping.AccessEntryFactory
import app.media.model.ReleaseTechnicalProtection
import app.database.entity.ReleaseTechnicalProtectionEntity
import app.listmapping.mapEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReleaseTechnicalProtectionsFlow(
    private val source: Flow<List<ReleaseTechnicalProtectionEntity>>,
) : Flow<List<ReleaseTechnicalProtection>> {
    override suspend fun collect(collector: FlowCollector<List<ReleaseTechnicalProtection>>) {
        // No buffer or extra coroutine is added; each downstream emit runs in the collecting
        // coroutine and holds back the upstream until it returns.
        source.collect(TechnicalProtectionsCollector(collector))
    }

    private class TechnicalProtectionsCollector(private val downstream: FlowCollector<List<ReleaseTechnicalProtection>>) : FlowCollector<List<ReleaseTechnicalProtectionEntity>> {
        override suspend fun emit(value: List<ReleaseTechnicalProtectionEntity>) {
            // Every upstream list is turned into one downstream list; AccessEntryFactory.NonBlankStringMapper is
            // supplied for both mapping functions.
            downstream.emit(mapEach(AccessEntryFactory.NonBlankStringMapper, AccessEntryFactory.NonBlankStringMapper, value))
        }
    }
}
