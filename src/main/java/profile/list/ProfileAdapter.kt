/*
 * Shows profile rows followed by an optional add-profile footer. When showFooter is set, the count
 * grows by one and the last slot gets view type 1. onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder either fills a profile row or wires the footer to onAddClick.
 * editMode is read only at bind time, so changing it needs a rebind.
 */
package profile.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.imageload.ImageLoader
import app.media.model.ProfileType
import app.profiles.ProfileDiffCallback
import app.profiles.ProfileViewData
import app.view.onClick
import no.rensavo.R
import ui.binding.ProfileFooterBinding
import ui.binding.ManageProfileItemBinding

internal class ProfileAdapter(
    private val imageLoader: ImageLoader,
    private val onProfileSelected: (userId: String, shouldModify: Boolean) -> Unit,
    private val onAddClick: () -> Unit
) : ListAdapter<ProfileViewData, RecyclerView.ViewHolder>(ProfileDiffCallback) {
    inner class ProfileViewHolder(internal val binding: ManageProfileItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class FooterViewHolder(internal val binding: ProfileFooterBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Changing this alters itemCount without any notify call here, so the caller must refresh the
     * list.
     */
    var showFooter = false
    var editMode = false

    // When shown, the footer is the last row and has view type 1.
    override fun getItemViewType(position: Int) =
        if (showFooter && position == itemCount - 1) 1 else 0

    /**
     * Example: four profiles with showFooter true give five rows, and position 4 is the footer.
     */
    override fun getItemCount() = super.getItemCount() + if (showFooter) 1 else 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        if (viewType == 0) {
            val binding =
                ManageProfileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ProfileViewHolder(binding)
        } else {
            val binding =
                ProfileFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            FooterViewHolder(binding)
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        // Positions of profile holders map straight to list items because the footer, when
        // present, comes after every profile.
        if (holder is ProfileViewHolder) {
            val item = getItem(position)
            // The lambda reads the editMode field when the click happens, not the value it had at
            // bind time.
            holder.binding.root.onClick {
                onProfileSelected(item.userId, editMode)
            }
            val context = holder.binding.root.context
            // Profiles without a name get a numbered default name.
            val username =
                item.username ?: context.getString(
                    R.string.profile_default_name,
                    holder.absoluteAdapterPosition + 1
                )
            val image = item.avatar?.image

            holder.binding.avatar.bindAvatar(imageLoader, image, username, item.background)
            holder.binding.avatar.isActivated = item.isActive
            holder.binding.avatar.setEditMode(editMode)
            holder.binding.name.text = username
            // Profile types other than OWNER and STANDARD get a null status text.
            holder.binding.status.text = when (item.profileType) {
                ProfileType.OWNER -> context.getString(R.string.profiles_owner)
                ProfileType.STANDARD -> context.getString(R.string.profiles_adult)
                else -> null
            }
        } else if (holder is FooterViewHolder) {
            holder.binding.root.onClick {
                onAddClick()
            }
        }
    }
}
