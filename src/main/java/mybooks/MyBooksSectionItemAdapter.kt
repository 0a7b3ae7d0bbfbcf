/*
 * Keeps one row per shelf section in a fixed order, a count per section, and the set of sections
 * hidden by access. Count updates redraw only the row of that section. Access updates rebuild the
 * shown list and redraw all rows, since positions shift. Binding reads the count map, so counts
 * and visibility can arrive in any order.
 */
package mybooks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.view.setOnClick
import no.rensavo.R

/**
 * The My Books sections, one row each with the count of its releases; a section the user's
 * subscription does not allow is left out.
 */
internal class MyBooksSectionItemAdapter(
    private val layoutInflater: LayoutInflater,
    private val onItemSelected: (ShelfStyle) -> Unit,
) : RecyclerView.Adapter<MyBooksSectionItemAdapter.SectionViewHolder>() {

    /**
     * Kept for hidden sections too, so a count sent while a section is hidden shows once it comes
     * back.
     */
    private val counts = HashMap<ShelfStyle, Int>()
    private val hidden = HashSet<ShelfStyle>()
    /**
     * Starts with every section shown, until an access update hides one.
     */
    private var items: List<ShelfStyle> = SECTIONS

    fun onItemClick(item: ShelfStyle) = onItemSelected(item)

    /**
     * Each submit method feeds one ShelfStyle instance; only three sections can be hidden, the
     * other three are always listed.
     */
    fun submitBorrowedCount(count: Int) = submitCount(ShelfStyle.ShelfStyleOne.instance, count)
    fun submitFavoritesCount(count: Int) = submitCount(ShelfStyle.ShelfStyleThree.instance, count)
    fun submitDownloadedCount(count: Int) = submitCount(ShelfStyle.ShelfStyleTwo.instance, count)
    fun submitFinishedCount(count: Int) = submitCount(ShelfStyle.ShelfStyleFour.instance, count)
    fun submitReviewedCount(count: Int) = submitCount(ShelfStyle.ShelfStyleSix.instance, count)
    fun submitPurchasedCount(count: Int) = submitCount(ShelfStyle.ShelfStyleFive.instance, count)

    fun submitBorrowedAccessibility(accessible: Boolean) = submitAccessibility(ShelfStyle.ShelfStyleOne.instance, accessible)
    fun submitFavoritesAccessibility(accessible: Boolean) = submitAccessibility(ShelfStyle.ShelfStyleThree.instance, accessible)
    fun submitPurchasedAccessibility(accessible: Boolean) = submitAccessibility(ShelfStyle.ShelfStyleFive.instance, accessible)

    private fun submitCount(section: ShelfStyle, count: Int) {
        counts[section] = count
        // A hidden section has no position (-1), so only its stored count changes.
        val position = items.indexOf(section)
        if (position >= 0) notifyItemChanged(position)
    }

    /**
     * Repeating the same value is harmless: the set keeps one entry per section. items is always
     * rebuilt from SECTIONS, so order stays fixed. For example, hiding ShelfStyleThree moves
     * ShelfStyleTwo from position 2 to 1.
     */
    private fun submitAccessibility(section: ShelfStyle, accessible: Boolean) {
        if (accessible) hidden.remove(section) else hidden.add(section)
        items = SECTIONS.filterNot { it in hidden }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SectionViewHolder(layoutInflater.inflate(R.layout.list_item_my_books_section, parent, false))

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.iconRes)
        holder.title.setText(item.titleRes)
        // A section whose count has not arrived yet shows empty text, not zero.
        holder.count.text = counts[item]?.toString().orEmpty()
        // A new listener is made on each bind, so a recycled row always acts on its current
        // section.
        holder.itemView.setOnClick(ItemClickListener(this, item))
    }

    class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_section_icon)
        val title: TextView = view.findViewById(R.id.tv_section_title)
        val count: TextView = view.findViewById(R.id.tv_section_count)
    }

    /**
     * Positions in items follow this order, minus hidden sections.
     */
    private companion object {
        /** In the order the screen lists them. */
        val SECTIONS: List<ShelfStyle> = listOf(
            ShelfStyle.ShelfStyleOne.instance,
            ShelfStyle.ShelfStyleThree.instance,
            ShelfStyle.ShelfStyleTwo.instance,
            ShelfStyle.ShelfStyleFour.instance,
            ShelfStyle.ShelfStyleSix.instance,
            ShelfStyle.ShelfStyleFive.instance,
        )
    }
}
