package app.actors

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.imageload.ImageLoader
import app.media.model.Actor
import app.recycler.BindingViewHolder
import app.recycler.PagingListAdapter
import no.rensavo.R
import no.rensavo.presentation.search.query.SearchResultViewHolder

/**
 * Paged list of artists, one search-result row each; a tap opens the artist by id and rows
 * attaching near the end ask [onLoadPage] for the next page.
 */
class ActorsListAdapter(
    private val imageLoader: ImageLoader,
    private val onActorClick: (String) -> Unit,
    onLoadPage: (Int) -> Unit,
) : PagingListAdapter<Actor, ActorsListAdapter.ActorViewHolder>(onLoadPage, { a, b -> a.id == b.id }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_result, parent, false)
        return ActorViewHolder(ViewBinding { view })
    }

    inner class ActorViewHolder(binding: ViewBinding) : BindingViewHolder<Actor>(binding) {
        private val row = SearchResultViewHolder(binding.root)

        override fun bind(item: Actor) {
            itemView.setOnClickListener { onActorClick(item.id) }
            row.bind(imageLoader, item.image, item.name, null)
        }
    }
}
