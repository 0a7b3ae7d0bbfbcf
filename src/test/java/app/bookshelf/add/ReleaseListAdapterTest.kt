/*
 * Binds a single ReleaseBundle through ReleaseListAdapter by hand and reads back the row's text.
 * The steps are submitList, then onCreateViewHolder on a bare FrameLayout, then onBindViewHolder
 * at position 0. The ImageLoader does nothing, so only text and visibility are checked. The text
 * helper returns null for any view that is not VISIBLE, which lets a single assertion cover both
 * hidden and shown labels. bundle fills the long ReleaseBundle constructor mostly with nulls.
 * Besides the parameters it is given, it sets a fixed 40 that the download label shows as its
 * percentage.
 */
package app.bookshelf.add

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.imageload.DateFormatter
import app.imageload.ImageLoader
import app.media.model.Actor
import app.media.model.DownloadStatus
import app.media.model.Release
import app.media.model.ReleaseBundle
import app.media.model.ReleaseType
import app.media.model.SeriesEntry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate
import java.time.OffsetDateTime

/**
 * A release row of the vertical release list: podcasts show the episode number and date, other
 * releases their authors; upcoming and download states get their labels; a click reports the id.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseListAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val imageLoader = object : ImageLoader {
        override fun loadCover(imageView: ImageView, coverMap: Map<Int, String>) = Unit
        override fun loadImages(imageView: ImageView, coverMap: Map<Int, String>) = Unit
        override fun loadThumbnail(imageView: ImageView, coverMap: Map<Int, String>) = Unit
        override fun loadBlurred(imageView: ImageView, map: Map<Int, String>) = Unit
        override fun loadByIdentifier(identifier: String, parameters: Map<Int, String>, handler: (Drawable, Int, Int) -> Unit) = Unit
        override fun loadWithCallbacks(imageView: ImageView, map: Map<Int, String>, onImageCached: (Drawable?) -> Unit, onLoadFailed: (Exception?) -> Unit) = Unit
    }

    /**
     * The release id is "r-" followed by the type name, so a click can be traced back to its
     * bundle. A non-null number becomes a SeriesEntry, and each author name becomes an Actor.
     */
    private fun bundle(type: ReleaseType, number: Int?, date: LocalDate?, from: OffsetDateTime?, download: DownloadStatus?, authors: List<String>) =
        ReleaseBundle(
            Release("r-$type", "Title", type, null, null, null, null, date, from, null, null),
            emptyList(), number?.let { SeriesEntry("s1", it) }, null, null, download, 40, null, null, null, null, null, null, null,
            null, null, authors.map { Actor(it, it, null, null, null) }, null, null, true, true, true,
        )

    private fun row(item: ReleaseBundle, clicks: MutableList<String>): View {
        // The click callback appends the reported id to clicks.
        val adapter = ReleaseListAdapter(DateFormatter(context), imageLoader, false) { clicks += it }
        adapter.submitList(listOf(item))
        // The view holder is created for view type 0 and bound at position 0, the only item
        // submitted.
        return adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, 0) }.itemView
    }

    /**
     * This reads a TextView by id, giving null when the view is GONE or INVISIBLE.
     */
    private fun View.text(id: Int) = findViewById<android.widget.TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    @Test
    fun labelsFollowTheReleaseKindAndState() {
        val clicks = mutableListOf<String>()
        val date = LocalDate.of(2026, 12, 1)
        // Podcast case: series number 3, a release date, no availability start, and a download in
        // progress.
        val podcast = row(bundle(ReleaseType.PODCAST, 3, date, null, DownloadStatus.IN_PROGRESS, listOf("Ada")), clicks)
        assertEquals("Episode 3", podcast.text(no.rensavo.R.id.release_number))
        // The expected date string comes from the same DateFormatter, so the check does not depend
        // on the locale's date pattern.
        assertEquals(DateFormatter(context).formatDate(date), podcast.text(no.rensavo.R.id.details))
        // With no availability start, the available_from label stays hidden.
        assertEquals(null, podcast.text(no.rensavo.R.id.available_from))
        // An IN_PROGRESS status combines with the bundle's fixed 40 to give "Downloading 40%".
        assertEquals("Downloading 40%", podcast.text(no.rensavo.R.id.download_status))

        // Audiobook case: no series number, an availability start two days from now, a completed
        // download, and two authors.
        val book = row(bundle(ReleaseType.AUDIO_BOOK, null, null, OffsetDateTime.now().plusDays(2), DownloadStatus.COMPLETED, listOf("Ada", "Bo")), clicks)
        assertEquals(null, book.text(no.rensavo.R.id.release_number))
        // Without an episode number, details shows the authors joined by a bullet.
        assertEquals("Ada \u2022 Bo", book.text(no.rensavo.R.id.details))
        // A start date in the future shows a label that begins with "From ".
        assertEquals(true, book.text(no.rensavo.R.id.available_from)?.startsWith("From "))
        assertEquals("Downloaded", book.text(no.rensavo.R.id.download_status))

        book.performClick()
        // Only the audiobook row was clicked, so clicks holds just its id.
        assertEquals(listOf("r-AUDIO_BOOK"), clicks)
    }
}
