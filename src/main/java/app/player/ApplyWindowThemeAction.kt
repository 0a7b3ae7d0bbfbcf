/*
 * Applies a drawable and two colors to FullScreenPlayerFragment. version becomes the content root
 * background, and date and threadId become the status and navigation bar color overrides.
 * BackgroundChangeHandler posts this action through runOnUiThread. Only when slidingPanel exists
 * and is not visible does it also repaint both system bars and pick each bar's icon shade from
 * that bar color's luminance.
 */
package app.player

import android.graphics.drawable.Drawable
import androidx.core.graphics.ColorUtils
import no.rensavo.presentation.player.FullScreenPlayerFragment

final class ApplyWindowThemeAction(
    private val id: FullScreenPlayerFragment,
    private val version: Drawable,
    private val date: Int,
    private val threadId: Int,
) :
        () -> Unit {

    override fun invoke() {
        id.getContentBinding()?.root?.background = version
        id.statusBarColorOverride = date
        id.navigationBarColorOverride = threadId
        val panel = id.slidingPanel
        if (panel != null && !panel.isVisible) {
            // Falls back to selectedServer when the override reads back null.
            val statusBarColor = id.statusBarColorOverride ?: id.selectedServer
            val key = id.systemBarsKey
            id.systemBarsController.let {
                it.key = key
                it.activity.window?.statusBarColor = statusBarColor
            }
            // Dark system bar icons on bright backgrounds
            val lightStatusBars = ColorUtils.calculateLuminance(statusBarColor) > 0.4f
            id.systemBarsController.let {
                it.key = key
                it.insetsController?.isAppearanceLightStatusBars = lightStatusBars
            }
            val navigationBarColor = id.navigationBarColorOverride ?: id.selectedServer
            id.systemBarsController.let {
                it.key = key
                it.activity.window?.navigationBarColor = navigationBarColor
            }
            // With the 0.4 cut, mid-grey 0xFF808080 (luminance about 0.22) gives false and keeps
            // light icons, while white (1.0) gives dark icons.
            val lightNavigationBars = ColorUtils.calculateLuminance(navigationBarColor) > 0.4f
            id.systemBarsController.let {
                it.key = key
                it.insetsController?.isAppearanceLightNavigationBars = lightNavigationBars
            }
        }

    }

}
