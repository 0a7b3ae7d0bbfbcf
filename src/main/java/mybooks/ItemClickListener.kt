package mybooks

import android.view.View
import kotlin.jvm.internal.Lambda

/**
 * Passes a click on the bound view to the adapter with this item.
 */
internal class ItemClickListener(
    private val owner: ShelfAdapter,
    private val item: ShelfStyle,
) : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(it: View) {
        owner.onItemClick(item)
    }
}
