/*
 * Builds a launch Intent for a package on demand, or else a web store page Intent that is pinned
 * to the store app only when that app is installed and enabled.
 */
package app.intent

import android.content.Context
import android.content.Intent
import android.net.Uri

// Opens the installed app, or its store page when it has no launch intent.
class LaunchAppOrStore(private val appPackage: String) : (Context) -> Intent {
    override fun invoke(context: Context): Intent {
        val intent = context.packageManager.getLaunchIntentForPackage(appPackage)
        val resolved = intent ?: Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://play.google.com/store/apps/details?id=$appPackage")
            // When the store app is absent, getApplicationInfo throws, and runCatching turns that
            // into null, so no package is set on the view intent.
            val packageState = runCatching {
                context.packageManager.getApplicationInfo("com.android.vending", 0)
            }.getOrNull()
            if (packageState?.enabled ?: false) {
                `package` = "com.android.vending"
            }
        }
        // Applied to both outcomes, since starting an activity from a non-Activity Context
        // requires this flag.
        return resolved.apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
