/*
 * Checks that ReleaseGroupAdapter fully rebinds a recycled holder. One holder is bound first to a
 * group with two images and then to a group with none. After the second bind, the text must
 * change, the image row must be hidden, and a click must report the second group's id. The
 * BannerImageLoader is handed a fragment, so one is committed to the activity before the loader is
 * made.
 */
package mybooks

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.image.BannerImageLoader
import app.media.model.ReleaseGroupMetaData
import app.player.PlayerBlurGenerator
import no.rensavo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReleaseGroupAdapterTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun recycledHolderShowsAndReportsTheGroupItNowHolds() {
        val fragment = Fragment()
        // commitNow adds the fragment synchronously, so it is already attached to the activity
        // when it is passed to the loader.
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        val loader = BannerImageLoader(activity) { PlayerBlurGenerator(activity) }.apply { attachFragment(fragment) }
        val clicked = mutableListOf<String>()
        val adapter = ReleaseGroupAdapter(activity.layoutInflater, loader) { clicked += it }
        adapter.submitList(
            listOf(
                ReleaseGroupMetaData("g1", "Summer", 7, listOf(mapOf(300 to "a.jpg"), mapOf(300 to "b.jpg"))),
                ReleaseGroupMetaData("g2", "Winter", 1, null),
            ),
        )
        // A single holder is created and then bound twice, which is how recycling reuses a row. A
        // plain FrameLayout serves as the parent.
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        val root = holder.itemView

        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.VISIBLE, root.findViewById<LinearLayout>(R.id.container_image_group).visibility)

        adapter.onBindViewHolder(holder, 1)
        // The click comes after the second bind, so the listener must report g2 and not g1. The
        // list ends up with exactly one entry.
        root.performClick()
        assertEquals("Winter", root.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("1", root.findViewById<TextView>(R.id.release_count).text.toString())
        assertEquals(View.GONE, root.findViewById<LinearLayout>(R.id.container_image_group).visibility)
        assertEquals(listOf("g2"), clicked)
    }
}
