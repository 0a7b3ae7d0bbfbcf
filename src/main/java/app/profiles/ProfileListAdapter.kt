/*
 * An adapter with exactly one row, an add-profile entry whose click calls onAddClick.
 * onCreateViewHolder inflates the row and checks that its two child views exist before wrapping it
 * in a binding. onBindViewHolder only attaches the click handler.
 */
package app.profiles

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.crashlytics.nativebridge.ViewUtils
import com.google.android.material.textview.MaterialTextView
import inflater.LayoutInflaterHelper
import ui.binding.ListitemAddProfileBinding

class ProfileListAdapter(
    val onAddClick: () -> Unit
) : RecyclerView.Adapter<ProfileListAdapter.AddViewHolder>() {

    /**
     * The count is fixed at one whatever the data, so the only position ever bound is 0.
     */
    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: AddViewHolder, position: Int) {
        ViewUtils.setClickListener(holder.binding.root, AddClickHandler(this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddViewHolder {
        val view = LayoutInflaterHelper.inflate(parent, 2131558501, parent, false)!!
        // Every required child view must be present before the binding is created
        var missingId = 2131362030
        if (ViewBindings.findChildViewById<FrameLayout>(view, 2131362030) != null) {
            missingId = 2131362686
            if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131362686) != null) {
                return AddViewHolder(ListitemAddProfileBinding(view as ConstraintLayout))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    inner class AddViewHolder(
        val binding: ListitemAddProfileBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
