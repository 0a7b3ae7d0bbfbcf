/*
 * Grants access when the online_access feature is enabled, or when offline_access is enabled and
 * the download status is COMPLETED.
 */
package app.release

import app.database.entity.ReleaseFeatureEntity
import app.media.model.DownloadStatus

internal class AccessibleStatusCombiner(
    private val scopes: List<ReleaseFeatureEntity>,
    private val status: DownloadStatus?,
) {

    fun combine(): Boolean {
        // Only the first entry with that name counts; a missing entry or a non-true flag yields
        // false.
        val onlineAccess = scopes.firstOrNull { it.name == "online_access" }?.enabled == true
        val offlineAccess = scopes.firstOrNull { it.name == "offline_access" }?.enabled == true
        return onlineAccess ||
            (offlineAccess && status == DownloadStatus.COMPLETED)
    }
}
