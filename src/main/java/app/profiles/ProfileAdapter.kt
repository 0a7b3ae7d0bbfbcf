/*
 * Shows profiles as rows, each with an avatar, a name and a role label, and diffs them by user ID
 * through ProfileDiffCallback. onCreateViewHolder inflates a row and checks that its three child
 * views exist before building the binding. The holder's bind then fills those views from a
 * ProfileViewData and sends row clicks to onProfileClick with that item's user ID.
 */
package app.profiles

import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import app.crashlytics.nativebridge.ViewUtils
import app.imageload.ImageLoader
import app.media.model.ProfileType
import app.recycler.BindingViewHolder
import app.recycler.DiffListAdapter
import com.google.android.material.textview.MaterialTextView
import inflater.LayoutInflaterHelper
import no.rensavo.R
import no.rensavo.presentation.common.view.ProfileAvatarView
import ui.binding.ListitemProfileBinding

class ProfileAdapter(
    private val formatter: ImageLoader,
    val onProfileClick: (String) -> Unit
) : DiffListAdapter<ProfileViewData, ProfileAdapter.ProfileViewHolder>(
    diffCallback = ProfileDiffCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val view = LayoutInflaterHelper.inflate(parent, 2131558523, parent, false)!!
        // Every required child view must be present before the binding is created
        var missingId = 2131362457
        val avatar = ViewBindings.findChildViewById<ProfileAvatarView>(view, 2131362457)
        if (avatar != null) {
            missingId = 2131362748
            val profileRole = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362748)
            if (profileRole != null) {
                missingId = 2131362806
                val profileName = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362806)
                if (profileName != null) {
                    return ProfileViewHolder(
                        ListitemProfileBinding(view as ConstraintLayout, avatar, profileRole, profileName)
                    )
                }
            }
        }
        // Reached only when a lookup returned null. The message gives that child's resource name,
        // which comes from missingId.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    inner class ProfileViewHolder(val binding: ListitemProfileBinding) :
        BindingViewHolder<ProfileViewData>(binding) {

        override fun bind(item: ProfileViewData) {
            val context = binding.root.context

            // The handler captures this item, so it is replaced on every bind and clicks always
            // report the data now shown in the row.
            ViewUtils.setClickListener(binding.root, ProfileClickHandler(this@ProfileAdapter, item))

            // A profile without a username gets a numbered label built from its 1-based absolute
            // position. For example, position 0 yields number 1.
            val profileName = item.username
                ?: context.getString(
                    R.string.screen_settings_profiles_list_anonymous_label,
                    absoluteAdapterPosition + 1
                )
            // Only owner and standard profiles get a role string. Any other type, or a null
            // profileType, falls to else and leaves the role text null.
            val profileRole = when (item.profileType) {
                ProfileType.OWNER -> context.getString(2131952072)
                ProfileType.STANDARD -> context.getString(2131952071)
                else -> null
            }

            // The avatar gets the same name that the row shows, so an anonymous profile passes its
            // numbered label. isActivated follows the profile's isActive flag.
            with(binding.avatar) {
                bindAvatar(formatter, item.avatar?.image, profileName, item.background)
                isActivated = item.isActive
            }
            binding.profileName.text = profileName
            binding.profileRole.text = profileRole
        }
    }
}
