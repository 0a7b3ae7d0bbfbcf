package app.cache

import app.media.model.Series
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** The series of the search pages fetched so far, in page order (search2.BeatSearchRepository). */
class SeriesCache {
    private val series = MutableStateFlow<List<Series>>(emptyList())

    val state: StateFlow<List<Series>> = series

    fun update(items: List<Series>) = series.update { it + items }
}
