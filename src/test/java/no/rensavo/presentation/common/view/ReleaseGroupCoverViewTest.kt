/*
 * Checks that ReleaseGroupCoverView switches between its group of paired covers and its single
 * cover. It uses a real BannerImageLoader on a FragmentActivity set up by Robolectric, and the
 * view itself is built without a layout parent.
 */
package no.rensavo.presentation.common.view

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.image.BannerImageLoader
import app.player.PlayerBlurGenerator
import no.rensavo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReleaseGroupCoverViewTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val loader = BannerImageLoader(activity) { PlayerBlurGenerator(activity) }
    private val view = ReleaseGroupCoverView(activity, null)

    @Test
    fun twoCoversShowThePairAndFewerTheSingleCoverWithTheSolidPlaceholder() {
        val fragment = Fragment()
        // commitNow attaches the fragment at once, so it is attached before the loader is bound to
        // it and before loadCovers runs.
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        loader.attachFragment(fragment)
        val group = view.findViewById<LinearLayout>(R.id.container_image_group)
        val single = view.findViewById<CoverView>(R.id.cover_single)

        // Two cover maps show the group and hide the single cover. Both visibilities are compared
        // as one pair.
        view.loadCovers(loader, listOf(mapOf(300 to "a.jpg"), mapOf(300 to "b.jpg")))
        assertEquals(View.VISIBLE to View.GONE, group.visibility to single.visibility)

        // A null list switches to the single cover.
        view.loadCovers(loader, null)
        assertEquals(View.GONE to View.VISIBLE, group.visibility to single.visibility)
        // No cover reaches Glide as a null model, which shows the placeholder at once.
        assertEquals(
            (ContextCompat.getDrawable(activity, R.drawable.placeholder_cover) as ColorDrawable).color,
            (single.ivCover.drawable as ColorDrawable).color,
        )
    }
}
