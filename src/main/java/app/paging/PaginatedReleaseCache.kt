package app.paging

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import no.rensavo.data.common.model.dto.ReleaseDto

/**
 * The releases of the pages fetched so far, in the order they came; each added page emits a new
 * snapshot. Page 0 starts a new list, so the list shows the request fetched last.
 */
class PaginatedReleaseCache {
    private val state = MutableStateFlow<List<ReleaseDto>>(emptyList())
    val releases: StateFlow<List<ReleaseDto>> = state

    fun add(items: List<ReleaseDto>, page: Int) {
        state.value = (if (page == 0) emptyList() else state.value) + items
    }
}
