/*
 * Displays bookmarks in a RecyclerView list whose row layout is chosen once, by the
 * bookmarkContext passed to the constructor. A list goes in through submitList, rows are created
 * in onCreateViewHolder, and each of the three holder classes fills in the same parts: item and
 * link click callbacks, progress text, date, optional note, and divider. All holders read the
 * shared actionsVisible flag when they bind. A change to that flag only reaches the screen after
 * the caller triggers a rebind, as ToggleCheckedListener does.
 */
package bookmarks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.crashlytics.nativebridge.onClick
import app.view.setGone
import app.crashlytics.nativebridge.setVisible
import app.imageload.DateFormatter
import app.media.model.Bookmark
import app.media.model.PlaybackPosition
import app.recycler.BindingViewHolder
import app.recycler.DiffListAdapter
import androidx.viewbinding.ViewBindings
import no.rensavo.R
import com.google.android.material.textview.MaterialTextView
import time.TimeFormatter
import ui.binding.BookmarkCompactItemBinding
import ui.binding.BookmarkDetailItemBinding
import ui.binding.BookmarkItemBinding

/**
 * A null progressFormatter leaves rows with a playback position without text, because the safe
 * call yields null. onItemClick receives the whole bookmark, while onLinkClick receives only its
 * id.
 */
class BookmarkAdapter(
    private val progressFormatter: TimeFormatter? = null,
    private val dateFormatter: DateFormatter,
    private val onItemClick: (Bookmark) -> Unit,
    private val onLinkClick: (String) -> Unit,
    private val bookmarkContext: BookmarkContext = BookmarkContext.BOOKMARKS,
) : DiffListAdapter<Bookmark, BindingViewHolder<Bookmark>>(ItemIdComparator) {

    /**
     * Fixed at 1f and passed to formatScaledSeconds for every playback position.
     */
    val textScale = 1f
    /**
     * Holds whether the per-row action button is shown. Setting it redraws nothing by itself; rows
     * pick it up only on their next bind.
     */
    var actionsVisible: Boolean = false

    override fun submitList(list: List<Bookmark>?) {
        // An empty list also hides the item actions again
        if (list.isNullOrEmpty()) {
            // Resets the flag so the actions start hidden the next time rows appear.
            actionsVisible = false
            // Runs before super.submitList, so itemCount is still the old row count and every row
            // currently shown is rebound with its button hidden.
            notifyItemRangeChanged(0, itemCount)
        }

        super.submitList(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<Bookmark> {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is ignored, so every row in one adapter uses the same layout. BOOKMARKS uses
        // DefaultViewHolder, MEDIA uses CompactViewHolder and EPISODE uses DetailedViewHolder.
        return when (bookmarkContext) {
            BookmarkContext.BOOKMARKS -> {
                // Each branch looks up the same six child IDs in its own layout. The ImageView is
                // only required to exist and is not kept, so a layout missing any child fails here
                // at creation rather than later at bind.
                val view = inflater.inflate(2131558506, parent, false)
                val button = requireChildView<ImageButton>(view, 2131362219)
                requireChildView<ImageView>(view, 2131362242)
                val date = requireChildView<TextView>(view, 2131362698)
                val note = requireChildView<TextView>(view, 2131362699)
                val progress = requireChildView<MaterialTextView>(view, 2131362700)
                val viewDivider = requireChildView<View>(view, 2131362823)
                // The cast requires the inflated root to be a ConstraintLayout; any other root
                // type throws a ClassCastException.
                DefaultViewHolder(
                    BookmarkItemBinding(view as ConstraintLayout, button, date, note, progress, viewDivider)
                )
            }
            BookmarkContext.MEDIA -> {
                val view = inflater.inflate(2131558507, parent, false)
                val button = requireChildView<ImageButton>(view, 2131362219)
                requireChildView<ImageView>(view, 2131362242)
                val date = requireChildView<TextView>(view, 2131362698)
                val note = requireChildView<TextView>(view, 2131362699)
                val progress = requireChildView<MaterialTextView>(view, 2131362700)
                val viewDivider = requireChildView<View>(view, 2131362823)
                CompactViewHolder(
                    BookmarkCompactItemBinding(view as ConstraintLayout, button, date, note, progress, viewDivider)
                )
            }
            BookmarkContext.EPISODE -> {
                val view = inflater.inflate(2131558508, parent, false)
                val button = requireChildView<ImageButton>(view, 2131362219)
                requireChildView<ImageView>(view, 2131362242)
                val date = requireChildView<TextView>(view, 2131362698)
                val note = requireChildView<TextView>(view, 2131362699)
                val progress = requireChildView<MaterialTextView>(view, 2131362700)
                val viewDivider = requireChildView<View>(view, 2131362823)
                DetailedViewHolder(
                    BookmarkDetailItemBinding(view as ConstraintLayout, button, date, note, progress, viewDivider)
                )
            }
        }
    }

    // Looks up a child of an inflated item layout, failing with its resource name when it is absent
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> requireChildView(root: View, id: Int): T =
        ViewBindings.findChildViewById<View>(root, id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * Row holder for the MEDIA context. Its bind logic matches the other two holders, and only the
     * binding class differs.
     */
    private inner class CompactViewHolder(
        private val binding: BookmarkCompactItemBinding
    ) : BindingViewHolder<Bookmark>(binding) {

        override fun bind(item: Bookmark) {
            val context = binding.root.context

            // Listeners are set again on every bind because holders are recycled, so each lambda
            // captures the item currently shown rather than an earlier one.
            binding.root.onClick { onItemClick(item) }

            binding.button.apply {
                // Reads the adapter flag at bind time, so a recycled row never keeps a stale
                // visibility.
                isVisible = actionsVisible
                onClick { onLinkClick(item.id) }
            }

            // A reader ratio is scaled to a whole percentage by truncation: 0.456 becomes 45.6,
            // then 45. A playback position is formatted as seconds through progressFormatter.
            binding.progress.text = when (val position = item.position) {
                is PlaybackPosition.ReaderPosition ->
                    context.getString(
                        R.string.boomarks_formatted_read_progression,
                        (position.readerPositionRatio * 100).toInt()
                    )
                is PlaybackPosition.PlaybackPosition ->
                    progressFormatter?.formatScaledSeconds(
                        position.releasePosition,
                        textScale
                    )
            }

            binding.date.text = dateFormatter.formatDateTime(item.date)

            with(binding.note) {
                if (item.note.isNullOrBlank()) {
                    // A null, empty or whitespace-only note removes the view from the layout
                    // entirely.
                    setGone()
                } else {
                    // Needed on a recycled holder whose note view was hidden by an earlier item.
                    setVisible()
                    text = item.note
                }
            }

            // The last row has no divider. With 5 items, position 4 equals itemCount - 1, so the
            // divider is hidden there and shown on positions 0 to 3.
            binding.viewDivider.setVisible((bindingAdapterPosition != itemCount - 1))
        }

    }

    /**
     * Row holder for the EPISODE context, with the same binding steps as CompactViewHolder.
     */
    private inner class DetailedViewHolder(
        private val binding: BookmarkDetailItemBinding
    ) : BindingViewHolder<Bookmark>(binding) {

        override fun bind(item: Bookmark) {
            val context = binding.root.context

            binding.root.onClick { onItemClick(item) }

            binding.button.apply {
                isVisible = actionsVisible
                onClick { onLinkClick(item.id) }
            }

            binding.progress.text = when (val position = item.position) {
                is PlaybackPosition.ReaderPosition ->
                    context.getString(
                        R.string.boomarks_formatted_read_progression,
                        (position.readerPositionRatio * 100).toInt()
                    )
                is PlaybackPosition.PlaybackPosition ->
                    progressFormatter?.formatScaledSeconds(
                        position.releasePosition,
                        textScale
                    )
            }

            binding.date.text = dateFormatter.formatDateTime(item.date)

            with(binding.note) {
                val noteText = item.note

                if (noteText.isNullOrBlank()) {
                    setGone()
                } else {
                    setVisible()
                    text = noteText
                }
            }

            binding.viewDivider.setVisible((bindingAdapterPosition != itemCount - 1))
        }

    }

    /**
     * Row holder for the default BOOKMARKS context, with the same binding steps as
     * CompactViewHolder.
     */
    private inner class DefaultViewHolder(
        private val binding: BookmarkItemBinding
    ) : BindingViewHolder<Bookmark>(binding) {

        override fun bind(item: Bookmark) {
            val context = binding.root.context

            binding.root.onClick { onItemClick(item) }

            binding.button.apply {
                isVisible = actionsVisible
                onClick { onLinkClick(item.id) }
            }

            binding.progress.text = when (val position = item.position) {
                is PlaybackPosition.ReaderPosition ->
                    context.getString(
                        R.string.boomarks_formatted_read_progression,
                        (position.readerPositionRatio * 100).toInt()
                    )
                is PlaybackPosition.PlaybackPosition ->
                    progressFormatter?.formatScaledSeconds(
                        position.releasePosition,
                        textScale
                    )
            }

            binding.date.text = dateFormatter.formatDateTime(item.date)

            with(binding.note) {
                val noteText = item.note

                if (noteText.isNullOrBlank())
                    setGone()
                else {
                    setVisible()
                    text = noteText
                }
            }

            binding.viewDivider.setVisible((bindingAdapterPosition != itemCount - 1))
        }

    }

    /**
     * Passed to DiffListAdapter as the item identity check: two bookmarks count as the same item
     * when their ids are equal, whatever their other fields hold.
     */
    private object ItemIdComparator : (Bookmark, Bookmark) -> Boolean {
        override fun invoke(oldItem: Bookmark, newItem: Bookmark) = oldItem.id == newItem.id
    }

}
