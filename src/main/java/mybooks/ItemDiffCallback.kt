/*
 * DiffUtil treats two release groups as the same row when their ids match, and redraws that row
 * unless equals reports them identical.
 */
package mybooks

import androidx.recyclerview.widget.DiffUtil
import app.media.model.ReleaseGroupMetaData

object ItemDiffCallback : DiffUtil.ItemCallback<ReleaseGroupMetaData>() {
    override fun areItemsTheSame(oldItem: ReleaseGroupMetaData, newItem: ReleaseGroupMetaData): Boolean {
        return oldItem.releaseGroupId == newItem.releaseGroupId
    }

    override fun areContentsTheSame(oldItem: ReleaseGroupMetaData, newItem: ReleaseGroupMetaData): Boolean {
        return oldItem == newItem
    }
}
