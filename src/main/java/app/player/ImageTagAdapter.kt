/*
 * RecyclerView adapter that shows count cells, each inflated from cell_player_image_tag, and
 * stores each cell's position as its view tag.
 */
package app.player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import no.rensavo.R

class ImageTagAdapter :
        RecyclerView.Adapter<ImageTagAdapter.ImageViewHolder>() {

    /**
     * Changing count does not notify the adapter by itself.
     */
    var count: Int = 0

    class ImageViewHolder(view: View) :
            RecyclerView.ViewHolder(view)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder =
        LayoutInflater.from(parent.context).inflate(R.layout.cell_player_image_tag, parent, false).let {
            /**
             * This cast throws if the layout's root view is not an ImageView.
             */
            ImageViewHolder(it as ImageView)
        }

    override fun getItemCount(): Int = count

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.itemView.tag = position
    }

}
