/*
 * Lists avatars and treats two items as the same when ProfileEqualityComparator finds that their
 * IDs match. Each row is one inflated AvatarView that serves as both the binding root and avatar2.
 * Binding loads the avatar's image when one is present, and clicks send the row's adapter position
 * to onAvatarClick.
 */
package app.profiles

import android.view.ViewGroup
import app.crashlytics.nativebridge.ViewUtils
import app.imageload.ImageLoader
import app.media.model.Avatar
import app.recycler.BindingViewHolder
import app.recycler.DiffListAdapter
import inflater.LayoutInflaterHelper
import no.rensavo.presentation.common.view.AvatarView
import ui.binding.AvatarPairBinding

class ProfileAvatarAdapter(
    val onAvatarClick: (Int) -> Unit,
    private val formatter: ImageLoader
) : DiffListAdapter<Avatar, ProfileAvatarAdapter.ProfileAvatarViewHolder>(
    predicate = ProfileEqualityComparator
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileAvatarViewHolder {
        val view = LayoutInflaterHelper.inflate(parent, 2131558503, parent, false)
            ?: throw NullPointerException("rootView")
        // If the inflated root is not an AvatarView, this cast throws ClassCastException.
        val avatarView = view as AvatarView
        // The inflated AvatarView serves as both the root and avatar2.
        return ProfileAvatarViewHolder(AvatarPairBinding(avatarView, avatarView))
    }

    inner class ProfileAvatarViewHolder(
        val binding: AvatarPairBinding
    ) : BindingViewHolder<Avatar>(binding) {

        override fun bind(item: Avatar) {
            // The handler reads the position only when clicked, so the value stays correct even
            // after rows move without being rebound.
            ViewUtils.setClickListener(binding.root, PositionClickHandler(this@ProfileAvatarAdapter, this))
            item.image?.also {
                binding.avatar2.loadAvatar(formatter, it)
            }
        }
    }
}
