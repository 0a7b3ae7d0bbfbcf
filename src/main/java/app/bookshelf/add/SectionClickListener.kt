/*
 * Click handler for a series section that passes the section's series id to the adapter's
 * onSeeAllClick.
 */
package app.bookshelf.add

import android.view.View
import app.media.model.SeriesBundle

internal class SectionClickListener(
        private val owner: SeriesSectionAdapter,
        private val item: SeriesBundle,
) : (View) -> Unit {
    override fun invoke(view: View) {
        owner.onSeeAllClick(item.series.id)
    }
}
