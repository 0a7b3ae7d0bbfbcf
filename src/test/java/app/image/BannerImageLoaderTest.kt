/*
 * Checks how BannerImageLoader handles a blurred banner whose image cannot load. A load made
 * before any fragment is attached leaves the generator's cache without the identifier. Once a
 * fragment is attached, the callback receives a ColorDrawable of R.color.blur_background and that
 * colour twice, and the result is cached under the identifier.
 */
package app.image

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.player.PlayerBlurGenerator
import no.rensavo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BannerImageLoaderTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val generator = PlayerBlurGenerator(activity)
    /**
     * The lambda always returns this one generator, so the test can read generator.cache after
     * each load.
     */
    private val loader = BannerImageLoader(activity) { generator }

    @Test
    fun blurOfAnImageThatCannotLoadGivesTheCachedPlainColourAndNothingWithoutAFragment() {
        var result: Triple<Drawable?, Int, Int>? = null
        // No fragment is attached yet; the only effect checked is that nothing is cached for
        // "cover-1".
        loader.loadByIdentifier("cover-1", mapOf(300 to "none.jpg")) { d, h, f -> result = Triple(d, h, f) }
        assertFalse(generator.cache.containsKey("cover-1"))

        val fragment = Fragment()
        // commitNow adds the fragment synchronously, so it is already in the activity when the
        // loader receives it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        loader.attachFragment(fragment)
        loader.loadByIdentifier("cover-1", mapOf(300 to "none.jpg")) { d, h, f -> result = Triple(d, h, f) }
        // Waits up to 100 rounds of 50 ms, about 5 s, and idles the main looper each round so a
        // callback posted there can set result.
        for (i in 0 until 100) {
            if (result != null) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val colour = ContextCompat.getColor(activity, R.color.blur_background)
        assertEquals(colour, (result!!.first as ColorDrawable).color)
        // The two Int arguments both equal the fallback colour.
        assertEquals(colour to colour, result!!.second to result!!.third)
        assertTrue(generator.cache.containsKey("cover-1"))
    }
}
