/*
 * Shows profile items as rows. Each row is inflated unattached into its holder. bind loads the
 * item's images into the avatar, using an empty list when it has none, sets the name and routes a
 * click on the row to onItemClick.
 */
package app.browse

import android.view.LayoutInflater
import android.view.ViewGroup
import app.imageload.ImageLoader
import app.recycler.BindingViewHolder
import app.view.setOnClick
import app.viewdata.BrowseItemViewData
import ui.binding.ProfileItemBinding

/**
 * Items of a profile section (for example authors): the picture over the name.
 */
class ProfileItemAdapter(
    val onItemClick: (BrowseItemViewData) -> Unit,
    val imageLoader: ImageLoader,
) : BaseReleaseAdapter<ProfileItemAdapter.ProfileViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder =
        ProfileViewHolder(ProfileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * An inner class, so bind can reach the adapter's imageLoader and onItemClick.
     */
    inner class ProfileViewHolder(val binding: ProfileItemBinding) : BindingViewHolder<BrowseItemViewData>(binding) {
        override fun bind(item: BrowseItemViewData) {
            imageLoader.loadImages(binding.ivAvatar, item.image.orEmpty())
            binding.tvName.text = item.title
            binding.root.setOnClick { onItemClick(item) }
        }
    }
}
