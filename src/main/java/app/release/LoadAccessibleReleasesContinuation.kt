/*
 * When params is non-null, emits into collector the combination of two releaseDao flows read for
 * params; with null params it emits body alone as a one-item flow.
 */
package app.release

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun loadAccessibleReleasesContinuation(owner: ReleaseLocalDataSource, collector: FlowCollector<Any?>, params: String?, body: Any?) {
    val source = if (params != null) {
        val permissions = owner.releaseDao.fetchLicense(params)
        val preferences = owner.releaseDao.readNotifications(params)
        // combine emits nothing until both flows have produced a value.
        combine(
            permissions,
            preferences,
            AccessibleReleasesContinuation(3)
        )
    } else {
        flowOf(body)
    }
    collector.emitAll(source)
}
