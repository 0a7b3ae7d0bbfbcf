package app.systembars

import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity

/**
 * The activity's system bars, shared by its screens: a screen that changes them sets [key] to
 * its own and puts back [defaultStyle] when it leaves.
 */
class SystemBarsController(
    val defaultStyle: SystemBarsColors,
    val activity: FragmentActivity,
    val insetsController: WindowInsetsControllerCompat?,
) {
    /** The screen that changed the bars last, or null when they show [defaultStyle]. */
    var key: String? = null
}
