/*
 * Groups releases by type and narrows them to the chosen filter, reporting through callbacks
 * either that the filter's type is absent or which types exist.
 */
package presentation.util

import mapping.MediaMappers
import app.media.model.ReleaseBundle
import app.viewdata.ReleaseType

class ReleaseTypeFilter {
    suspend fun combineFiltering(
        items: List<ReleaseBundle>,
        filter: ReleaseType,
        onUnavailable: suspend () -> Unit,
        onAvailableTypes: suspend (List<ReleaseType>) -> Unit
    ): List<ReleaseBundle> {
        val groups = items.groupBy { it.release.type }

        val targetType = MediaMappers.reverseMediaTypeMapper(filter)

        // An absent type returns the whole list and skips onAvailableTypes entirely.
        if (targetType != null && targetType !in groups) {
            onUnavailable()
            return items
        }

        onAvailableTypes(groups.keys.map(MediaMappers.mediaTypeMapper))

        return if (filter == ReleaseType.NONE) {
            items
        } else {
            groups[targetType].orEmpty()
        }
    }
}
