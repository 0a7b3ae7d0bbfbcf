package app.share

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.IntentFilter
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.share.release.ShareReleaseDialogFragment
import no.rensavo.R
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.*
import java.io.File

/**
 * Sharing a release from its details page, as a user does: the share sheet offers the targets whose
 * apps are installed, then SMS and copy link; each sends its intent (read here as the started
 * activity) with the release's text and link, a story with the sticker drawn from the release's cover.
 */
@RunWith(RobolectricTestRunner::class)
class ShareReleaseTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity

    @After
    fun stop() { closeApp(); backend.stop() }

    /** Logs in and opens "Low Tide" (r1) from the Search tab. */
    private fun openLowTide() {
        activity = startLoggedIn()
        activity.openFromSearch("tide", "Low Tide")
    }

    /** Opens the share sheet from the page; gives the titles of its targets and the sheet. */
    private fun openShareSheet(): Pair<List<String>, Fragment> {
        activity.findViewById<View>(R.id.share_button).performClick()
        val sheet = await("share sheet") { activity.supportFragmentManager.byTag(ShareReleaseDialogFragment.TAG)?.takeIf { it.isResumed } }
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.list)
        await("targets") { list.takeIf { it.childCount > 0 } }
        return (0 until list.childCount).map { (list.getChildAt(it).findViewById<TextView>(R.id.label)).text.toString() } to sheet
    }

    private fun click(sheet: Fragment, title: String) =
        sheet.requireView().findViewById<RecyclerView>(R.id.list).withText(title)!!.performClick()

    private fun handles(intent: Intent, packageName: String) = shadowOf(app.packageManager).addResolveInfoForIntent(intent,
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "$packageName.Share" } })

    @Test
    fun smsAndCopyLinkSendTheReleasesTextAndLink() {
        handles(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")), "com.android.mms")
        openLowTide()
        val (targets, sheet) = openShareSheet()
        // None of the other apps is installed: only SMS and copy link are offered.
        assertEquals(listOf("SMS", "Copy link"), targets)
        // The sheet's cover loads from the release's stored cover ("w200" from the stand-in).
        val cover = sheet.requireView().findViewById<View>(R.id.cover).findViewById<View>(R.id.iv_cover)
        await("the cover") { cover.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)?.toString()?.takeIf { "200=${backend.baseUrl}img/r1-200.jpg" in it } }
        click(sheet, "SMS")
        val sms = await("sms intent") { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        val text = sms.getStringExtra("sms_body")!!
        assertTrue(text, text.contains("\"Low Tide\"") && text.contains("Kari Nordli") && text.endsWith("rensavo://release/r1"))

        val (_, again) = openShareSheet()
        click(again, "Copy link")
        val clip = await("copied link") { app.getSystemService(ClipboardManager::class.java).primaryClip }
        assertEquals(text, clip.getItemAt(0).text.toString())
    }

    @Test
    fun anInstalledMessengerGetsTheText() {
        listOf("com.facebook.orca", "com.instagram.android").forEach { name ->
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = name })
        }
        handles(Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.facebook.orca"), "com.facebook.orca")
        openLowTide()
        val (targets, sheet) = openShareSheet()
        assertEquals(listOf("Messenger", "Instagram story", "SMS", "Copy link"), targets)
        click(sheet, "Messenger")
        val sent = await("messenger intent") { shadowOf(activity).nextStartedActivity }
        assertEquals("com.facebook.orca", sent.`package`)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("rensavo://release/r1"))
    }

    @Test
    fun aStoryGetsTheStickerDrawnFromTheCoverThroughTheFileProvider() {
        val story = ComponentName("com.instagram.android", "com.instagram.android.Story")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = story.packageName })
        shadowOf(app.packageManager).addActivityIfNotPresent(story)
        shadowOf(app.packageManager).addIntentFilterForActivity(story, IntentFilter("com.instagram.share.ADD_TO_STORY").apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("image/*")
        })
        openLowTide()
        click(openShareSheet().second, "Instagram story")
        val sent = await("story intent") { shadowOf(activity).nextStartedActivity }
        assertEquals("com.instagram.share.ADD_TO_STORY", sent.action)
        // The sticker (logo, the cover the stand-in serves, title and authors) and the background are
        // files in the image cache, handed over as the app's FileProvider's content URIs.
        val sticker = sent.getParcelableExtra<Uri>("interactive_asset_uri")!!
        assertEquals("content://com.legible.provider/cache/image_manager_disk_cache/share_sticker.png", sticker.toString())
        assertEquals("content://com.legible.provider/cache/image_manager_disk_cache/share_background.png", sent.data.toString())
        val drawn = BitmapFactory.decodeFile(File(app.cacheDir, "image_manager_disk_cache/share_sticker.png").path)
        assertEquals((app.resources.displayMetrics.widthPixels * 0.6).toInt(), drawn.width)
    }
}
