/*
 * DiffUtil rules for release bundles: the same item when release ids match, unchanged only when
 * the whole bundles are equal.
 */
package app.bookshelf.add

import androidx.recyclerview.widget.DiffUtil
import app.media.model.ReleaseBundle

internal object ReleaseItemDiffCallback : DiffUtil.ItemCallback<ReleaseBundle>() {
    override fun areItemsTheSame(old: ReleaseBundle, new: ReleaseBundle): Boolean = old.release.id == new.release.id

    override fun areContentsTheSame(old: ReleaseBundle, new: ReleaseBundle): Boolean = old == new
}
