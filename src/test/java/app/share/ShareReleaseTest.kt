package app.share

import android.app.Activity
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.share.release.ShareReleaseDialogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Sharing a release from its details page, as a user does: the share sheet offers the targets whose
 * apps are installed, then SMS and copy link; each sends its intent (read here as the started
 * activity) with the release's text and link.
 */
@RunWith(RobolectricTestRunner::class)
class ShareReleaseTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity

    @After
    fun stop() = backend.stop()

    private fun idle(times: Int = 1) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        Thread.sleep(20)
    }

    private fun <T> await(what: String, find: () -> T?): T {
        repeat(250) { idle(); find()?.let { return it } }
        throw AssertionError("$what not shown")
    }

    private fun FragmentManager.find(name: String): Fragment? =
        fragments.firstNotNullOfOrNull { if (it.javaClass.simpleName == name && it.isVisible) it else it.childFragmentManager.find(name) }

    private fun FragmentManager.byTag(tag: String): Fragment? =
        findFragmentByTag(tag) ?: fragments.firstNotNullOfOrNull { it.childFragmentManager.byTag(tag) }

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /** Logs in and opens "Low Tide" (r1) from the Search tab. */
    private fun openLowTide() {
        app.getSharedPreferences("onboarding", 0).edit().putBoolean("show_onboarding", false).commit()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val binder = Robolectric.buildService(PlaybackService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), binder)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        activity = Robolectric.buildActivity(type, intent).setup().get() as FragmentActivity
        await("login") { activity.supportFragmentManager.find("LoginFragment") }
        activity.findViewById<EditText>(R.id.et_email).setText("ada@example.org")
        activity.findViewById<EditText>(R.id.et_password).setText("secret1")
        idle(4)
        activity.findViewById<ViewGroup>(R.id.bt_login).getChildAt(0).performClick()
        await("home") { activity.supportFragmentManager.find("HomeFragment") }
        activity.findViewById<BottomNavigationView>(R.id.bottomnav).selectedItemId = R.id.navigation_search
        val search = await("search") { activity.supportFragmentManager.find("SearchFragment") }
        search.requireView().findViewById<EditText>(R.id.search_text).setText("tide")
        val results = search.requireView().findViewById<RecyclerView>(R.id.results_recycler)
        await("result") { (0 until results.childCount).map(results::getChildAt).firstOrNull { it.withText("Low Tide") != null } }.performClick()
        val page = await("details") { activity.supportFragmentManager.find("ReleaseDetailsFragment2") }
        await("release") { page.view?.findViewById<TextView>(R.id.tv_release_title)?.takeIf { it.text.isNotEmpty() } }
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
    fun anInstalledMessengerGetsTheTextAndAStoryWithoutACoverStartsNothing() {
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

        // The stand-in serves no cover image, so no sticker can be drawn: the sheet reports an
        // error and no story is started.
        val (_, again) = openShareSheet()
        click(again, "Instagram story")
        idle(10)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
