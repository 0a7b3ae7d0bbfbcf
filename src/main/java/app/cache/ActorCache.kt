package app.cache

import app.media.model.Actor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** The artists of the search pages fetched so far, in page order (search2.BeatSearchRepository). */
class ActorCache {
    private val actors = MutableStateFlow<List<Actor>>(emptyList())

    val state: StateFlow<List<Actor>> = actors

    fun update(items: List<Actor>) = actors.update { it + items }
}
