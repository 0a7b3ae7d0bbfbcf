package app.systembars

/**
 * The colours and icon shades of the status and navigation bars, as the activity started with
 * them.
 */
data class SystemBarsColors(
    val statusBarColor: Int,
    val navigationBarColor: Int,
    val lightStatusBars: Boolean,
    val lightNavigationBars: Boolean,
)
