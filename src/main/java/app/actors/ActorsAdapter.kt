package app.actors

import app.imageload.ImageLoader
import app.media.model.Actor
import no.rensavo.presentation.search.query.SearchResultAdapter
import no.rensavo.presentation.search.query.SearchResultViewHolder

/** Authors and narrators found by a search; a tap opens the actor by id. */
class ActorsAdapter(
    onActorClick: (String) -> Unit,
    private val imageLoader: ImageLoader,
) : SearchResultAdapter<Actor>(Actor::id, onActorClick) {
    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        val actor = getItem(position)
        holder.bind(imageLoader, actor.image, actor.name, null)
    }
}
