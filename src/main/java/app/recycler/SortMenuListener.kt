/*
 * Turns a sort menu choice into a LabelType and shows the item's title on the button. It then
 * pushes the choice into the options adapter's selected field, its data value and its click
 * callback, in that order, and always reports the event as handled.
 */
package app.recycler

import android.view.MenuItem
import no.rensavo.R
import no.rensavo.presentation.common.recyclerview.ReleaseSortingOptionsAdapter
import com.google.android.material.button.MaterialButton

/*
 * Applies the sort option picked from the sort menu
 */
internal class SortMenuListener(
  private val button: MaterialButton,
  private val state: ReleaseSortingOptionsAdapter
) : (MenuItem) -> Boolean {
  override fun invoke(item: MenuItem): Boolean {
    button.text = item.title
    // Any item id other than the two sort ids falls back to date of publication.
    val selected = when (item.itemId) {
      R.id.sort -> app.media.model.LabelType.TITLE
      R.id.author_sort -> app.media.model.LabelType.AUTHOR_NAME
      else -> app.media.model.LabelType.DATE_OF_PUBLICATION
    }
    state.selected = selected
    state.data.value = selected
    state.onItemClick(state.selected)
    return true
  }
}
