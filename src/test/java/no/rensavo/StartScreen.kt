package no.rensavo

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import no.rensavo.data.playback.PlaybackService
import no.rensavo.stubs.backend.StubBackend
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.annotation.GraphicsMode
import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * Starts the program as Android does, from the launcher intent of the manifest, and saves what
 * the screen then shows (a PNG and the visible view tree, as text) and the app's log under target/start/,
 * with the stand-in backend running on the port res/values/api.xml names.
 * Not part of the test suite (its name matches no test pattern); run it with
 * `mvn -B -o test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val out = File("target/start").apply { mkdirs() }
        val backend = StubBackend(8080).start()
        try {
            start(app.packageManager.getLaunchIntentForPackage(app.packageName), out)
        } finally {
            backend.stop()
            File(out, "log.txt").writeText(ShadowLog.getLogs().joinToString("\n") {
                "${"VDIWEA".getOrElse(it.type - 2) { '?' }}/${it.tag}: ${it.msg}" +
                    (it.throwable?.let { t -> "\n" + t.stackTraceToString() } ?: "")
            } + "\n")
        }
    }

    private fun start(launcher: Intent?, out: File) {
        val app = RuntimeEnvironment.getApplication()
        val intent = requireNotNull(launcher) {
            "No launcher activity in the manifest"
        }
        // Binding reaches the app's PlaybackService as on a device (Robolectric alone passes no name).
        val service = ComponentName(app, PlaybackService::class.java)
        val binder = Robolectric.buildService(PlaybackService::class.java).create().get().onBind(Intent())
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(service, binder)
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<out Activity>
        val screen = StringBuilder("${app.javaClass.name} / ${activityClass.name}\n")
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        // The first screen is chosen off the main thread and opened on it: wait (up to 5 s) for it.
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager
        for (i in 0 until 250) {
            ShadowLooper.idleMainLooper()
            if (fragments == null || fragments.fragments.isNotEmpty()) break
            Thread.sleep(20)
        }
        fragments?.fragments?.forEach { screen.append("fragment: ").append(it.javaClass.name).append('\n') }
        dump(activity.window.decorView, 0, screen)
        File(out, "screen.txt").writeText(screen.toString())
        // A picture of the screen, drawn by Robolectric's native graphics; the text above stands where that can't run.
        runCatching {
            val root = activity.window.decorView
            val picture = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(picture))
            File(out, "screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.onFailure { File(out, "screen.png.txt").writeText("No picture: $it\n") }
    }

    private fun dump(view: View, depth: Int, out: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
        if (view.id != View.NO_ID) {
            runCatching { view.resources.getResourceEntryName(view.id) }.onSuccess { out.append(" #").append(it) }
        }
        if (view is TextView && !view.text.isNullOrEmpty()) out.append(" \"").append(view.text).append('"')
        out.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1, out)
    }
}
