/*
 * For DiffUtil, two profiles are the same row when their user IDs match, and they are unchanged
 * only when every data-class field is equal.
 */
package app.profiles

import androidx.recyclerview.widget.DiffUtil

object ProfileDiffCallback : DiffUtil.ItemCallback<ProfileViewData>() {

    override fun areContentsTheSame(oldItem: ProfileViewData, newItem: ProfileViewData) =
        oldItem == newItem

    override fun areItemsTheSame(oldItem: ProfileViewData, newItem: ProfileViewData) =
        oldItem.userId == newItem.userId
}
