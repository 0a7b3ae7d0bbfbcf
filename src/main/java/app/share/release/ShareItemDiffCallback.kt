/*
 * Treats two sharing entries as the same list item when their titles are equal, ignoring icons.
 */
package app.share.release

import app.viewdata.SharingMedium as ShareItemViewData

internal object ShareItemDiffCallback : ((ShareItemViewData, ShareItemViewData) -> Boolean) {
  override fun invoke(oldItem: ShareItemViewData, newItem: ShareItemViewData): Boolean {
    return oldItem.title == newItem.title
  }
}
