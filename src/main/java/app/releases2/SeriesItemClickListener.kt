/*
 * Forwards a click on a series row to the holder's onSeriesClick callback with that series' id.
 */
package app.releases2

import android.view.View
import app.media.model.Series

class SeriesItemClickListener(
    private val holder: SeriesItemViewHolder,
    private val item: Series
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.onSeriesClick(item.id)
    }
}
