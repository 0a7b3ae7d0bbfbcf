package app.paging

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import no.rensavo.data.common.model.dto.ReleaseDto

/**
 * The releases of the pages fetched so far, in the order they came; each added page emits a new
 * snapshot.
 */
class PaginatedReleaseCache {
    private val state = MutableStateFlow<List<ReleaseDto>>(emptyList())
    val releases: StateFlow<List<ReleaseDto>> = state

    fun add(items: List<ReleaseDto>) {
        state.value = state.value + items
    }
}
