package contextutils

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.LocaleList
import android.util.DisplayMetrics
import android.util.Size
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import java.util.Locale
import no.rensavo.R

fun Context.getBooleanRes(id: Int): Boolean = resources.getBoolean(id)

fun Context.getDimensionPixelSizeRes(id: Int): Int = resources.getDimensionPixelSize(id)

/**
 * Retrieves a floating-point resource value from the context.
 *
 */
fun Context.getFloatRes() = ResourcesCompat.getFloat(resources, R.dimen.point_1937255f)

/**
 * Retrieves an integer resource value from the context.
 *
 */
fun Context.getIntegerRes(id: Int): Int = resources.getInteger(id)

/**
 * Checks whether the current device orientation is landscape.
 *
 */
fun Context?.isLandscape(): Boolean {
    // A null context, or a null anywhere along the chain, gives false.
    return this?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
}

/**
 * Retrieves the height of the device screen in pixels.
 *
 */
@Suppress("DEPRECATION")
fun Context.getScreenHeight(): Int {
    // Pixel height from getScreenSize, which picks the API by platform version.
    return getScreenSize().height
}

/**
 * An extension function to fetch the screen size using the [WindowManager] API.
 *
 * @return a [Size] object with the height and width of the screen
 */
fun Context.getScreenSize(): Size {
    // Non-null asserted, so a missing WindowManager service throws NullPointerException.
    val windowManager = getSystemService(WindowManager::class.java)!!

    // Android 11 (R) and later read the current window bounds; older versions read the display's
    // real metrics.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val bounds = windowManager.currentWindowMetrics.bounds
        Size(bounds.width(), bounds.height())
    } else {
        // If `defaultDisplay` is null, use the default display metrics.
        val displayMetrics = windowManager.defaultDisplay?.let {
            // getRealMetrics fills the new object in place, including areas used by system
            // decorations.
            DisplayMetrics().apply { it.getRealMetrics(this) }
        } ?: Resources.getSystem().displayMetrics

        Size(displayMetrics.widthPixels, displayMetrics.heightPixels)
    }
}

/**
 * Retrieves the width of the device screen in pixels.
 *
 */
@Suppress("DEPRECATION")
fun Context.getScreenWidth(): Int {
    return getScreenSize().width
}

/**
 * Grants read access to the package; write access is not included.
 */
fun Context.grantUriReadPermission(pkg: String, uri: Uri) = grantUriPermission(pkg, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

/**
 * Wraps this context with the locale named by the app's locale string resource.
 */
fun Context.withLocale(): ContextWrapper {
    // The whole resource string goes in as the Locale language argument.
    val locale = Locale(getString(R.string.util_locale_full_code))

    val config = Configuration(resources.configuration).also {
        it.setLocale(locale)
        // The locale list holds just this one locale, leaving no fallback locales.
        it.setLocales(LocaleList(locale))
    }

    // Resources from the returned wrapper resolve with the overridden locale.
    return ContextWrapper(createConfigurationContext(config))
}

/** The same, called with the context as its first argument. */
@JvmName("dimensionPixelSizeOf")
fun getDimensionPixelSizeRes(context: Context, id: Int): Int = context.getDimensionPixelSizeRes(id)
