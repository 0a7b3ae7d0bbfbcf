/*
 * Checks that PlaceholderAdapter reports exactly one row and inflates it as a PlaceholderView
 * whose title and subtitle come from the string resources. A real activity is built under
 * Robolectric, so layout inflation and resource lookup run as they do on a device.
 */
package mybooks

import android.app.Activity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import no.rensavo.R
import no.rensavo.presentation.common.view.PlaceholderView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaceholderAdapterTest {

    @Test
    fun theSingleRowIsAPlaceholderViewWithItsTitleAndSubtitleFromXml() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = PlaceholderAdapter(LayoutInflater.from(activity))

        // The RecyclerView parent gets a layout manager so the row inflates against a usable
        // parent. The cast throws, and fails the test, if the row is any other view class.
        val view = adapter.onCreateViewHolder(RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }, 0).itemView as PlaceholderView

        assertEquals(1, adapter.itemCount)
        assertEquals(
            activity.getString(R.string.bookshelves_placeholder_title) to activity.getString(R.string.bookshelves_placeholder_subtitle),
            view.findViewById<TextView>(R.id.title).text.toString() to view.findViewById<TextView>(R.id.subtitle).text.toString(),
        )
    }
}
