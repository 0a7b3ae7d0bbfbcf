package app.hilt.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import app.media.model.Rating
import app.recycler.BindingViewHolder
import app.recycler.PagingListAdapter
import app.view.setVisible
import com.whinc.widget.ratingbar.RatingBar
import no.rensavo.R

/**
 * The ratings of a release, one row each (stars and the note, if any); rows attaching near the
 * end ask [onLoadPage] for the next page.
 */
class RatingAdapter(
    onLoadPage: (Int) -> Unit,
    diffCallback: DiffUtil.ItemCallback<Rating>,
) : PagingListAdapter<Rating, RatingAdapter.RatingViewHolder>(onLoadPage, diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_rating, parent, false)
        return RatingViewHolder(ViewBinding { view })
    }

    class RatingViewHolder(binding: ViewBinding) : BindingViewHolder<Rating>(binding) {
        override fun bind(item: Rating) {
            itemView.findViewById<RatingBar>(R.id.rating_view).count = item.value
            itemView.findViewById<TextView>(R.id.tv_rating_note).apply {
                setVisible(item.note.isNullOrEmpty().not())
                text = item.note
            }
        }
    }
}

/** Two ratings are the same item when their ids match. */
object RatingDiffCallback : DiffUtil.ItemCallback<Rating>() {
    override fun areItemsTheSame(oldItem: Rating, newItem: Rating) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Rating, newItem: Rating) = oldItem == newItem
}
