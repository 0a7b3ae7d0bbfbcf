/*
 * Binds a ReleaseItemAdapter row directly in Robolectric and checks its overlays and click
 * callback. Each call to bind builds a new adapter with a real DateFormatter, an ImageLoader that
 * only records the cover maps passed to loadCover, and a click lambda that appends to the given
 * list. One item has an availability date three days ahead and the badge turned off; the other was
 * released yesterday with the badge turned on. The checks cover the date overlay text, the type
 * badge visibility, the recorded covers and which item a click reports.
 */
package app.browse

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.imageload.DateFormatter
import app.imageload.ImageLoader
import app.media.model.BrowseItemLink
import app.media.model.EntityType
import app.media.model.MediaAvailability
import app.media.model.ReleaseType
import app.viewdata.BrowseItemViewData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate
import java.time.OffsetDateTime
import no.rensavo.R

/**
 * A release grid item: the availability date shows only while it is ahead, the type badge only
 * when the adapter is asked for it, and a click reports the bound item.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseItemAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Shared by every bind in the test, so the check on it must come before a second bind adds its
     * own map.
     */
    private val covers = mutableListOf<Map<Int, String>>()
    /**
     * Only loadCover does anything; the other loading methods ignore their input.
     */
    private val imageLoader = object : ImageLoader {
        override fun loadCover(imageView: ImageView, coverMap: Map<Int, String>) { covers += coverMap }
        override fun loadImages(imageView: ImageView, coverMap: Map<Int, String>) = Unit
        override fun loadThumbnail(imageView: ImageView, coverMap: Map<Int, String>) = Unit
        override fun loadBlurred(imageView: ImageView, map: Map<Int, String>) = Unit
        override fun loadByIdentifier(identifier: String, parameters: Map<Int, String>, handler: (Drawable, Int, Int) -> Unit) = Unit
        override fun loadWithCallbacks(imageView: ImageView, map: Map<Int, String>, onImageCached: (Drawable?) -> Unit, onLoadFailed: (Exception?) -> Unit) = Unit
    }

    /**
     * The availability list holds both the available-from date and the release type, so one item
     * drives both overlays.
     */
    private fun item(id: String, from: OffsetDateTime, type: ReleaseType) = BrowseItemViewData(
        "Title $id", "Ada", BrowseItemLink(id, EntityType.RELEASE), mapOf(320 to "$id.jpg"), id,
        listOf(MediaAvailability.MediaAvailableFrom(from), MediaAvailability.ReleaseType(type)),
    )

    /**
     * Creates a holder for a FrameLayout parent with view type 0 and binds it at position 0.
     */
    private fun bind(showReleaseType: Boolean, item: BrowseItemViewData, clicks: MutableList<BrowseItemViewData>): ReleaseItemAdapter.ReleaseViewHolder {
        val adapter = ReleaseItemAdapter(DateFormatter(context), imageLoader, showReleaseType) { clicks += it }
        adapter.submitList(listOf(item))
        return adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, 0) }
    }

    @Test
    fun overlaysFollowTheDateAndTheSetting() {
        val clicks = mutableListOf<BrowseItemViewData>()
        // A date three days ahead should make the overlay show as upcoming.
        val upcoming = item("r1", OffsetDateTime.now().plusDays(3), ReleaseType.E_BOOK)
        val holder = bind(showReleaseType = false, upcoming, clicks)
        // Formats the same day the item's date falls on, through the adapter's own formatter, to
        // build the expected overlay text.
        val date = DateFormatter(context).formatDate(LocalDate.now().plusDays(3))
        val topRight = holder.itemView.findViewById<android.widget.TextView>(R.id.tv_overlay_top_right)
        assertEquals(View.VISIBLE, topRight.visibility)
        assertEquals(context.getString(R.string.browse_release_available_date, date), topRight.text.toString())
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.iv_release_type).visibility)
        // The only map recorded is r1's cover map, passed unchanged.
        assertEquals(listOf(mapOf(320 to "r1.jpg")), covers)

        // Released a day ago with the badge turned on: the date overlay is hidden and the type
        // icon shows.
        val released = bind(showReleaseType = true, item("r2", OffsetDateTime.now().minusDays(1), ReleaseType.AUDIO_BOOK), clicks)
        assertEquals(View.GONE, released.itemView.findViewById<View>(R.id.tv_overlay_top_right).visibility)
        assertEquals(View.VISIBLE, released.itemView.findViewById<View>(R.id.iv_release_type).visibility)

        // Clicks the first holder. Its adapter's callback reports the item it bound, not the item
        // bound later.
        assertTrue(holder.itemView.performClick())
        assertEquals(listOf(upcoming), clicks)
    }
}
