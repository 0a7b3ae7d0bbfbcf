/*
 * Adapter with exactly one row, a button whose click passes a screen point derived from the
 * button's position to onLocation.
 */
package app.player

import androidx.viewbinding.ViewBindings as b_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.recycler.BindingViewHolder
import app.view.setOnClick
import com.google.android.material.button.MaterialButton
import ui.binding.FrameButtonBinding

class CarModeAdapter(
    private val onLocation: (location: IntArray) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Layout holding the single car mode button
        val view: View = inflater.inflate(2131558513, parent, false)
        // A missing button throws NullPointerException naming the resource, so a broken layout
        // fails when the row is created, not on click.
        val button = b_2.findChildViewById<View>(view, 2131361934) as MaterialButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131361934)
            )
        // The inflated root must be a FrameLayout, or this cast throws.
        val layout = view as FrameLayout
        return CarModeViewHolder(FrameButtonBinding(layout, button))
    }

    override fun getItemCount(): Int = 1

    /**
     * The cast holds because onCreateViewHolder returns only CarModeViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CarModeViewHolder).bind(Unit)
    }

    inner class CarModeViewHolder(
        private val binding: FrameButtonBinding
    ) : BindingViewHolder<Unit>(binding) {

        override fun bind(item: Unit) {
            binding.button.setOnClick { view ->
                val location = IntArray(2)
                val views = IntArray(2)

                // views receives the button's top-left corner in screen coordinates.
                view.getLocationOnScreen(views)
                // Example: a top-left of (100, 400), width 80 and height 40 give (140, 380), the
                // horizontal centre half a height above the top edge.
                location[0] = views[0] + view.width / 2
                location[1] = views[1] - view.height / 2

                onLocation(location)
            }
        }

    }

}
