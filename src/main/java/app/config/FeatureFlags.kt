package app.config

import android.content.Context
import contextutils.getBooleanRes
import no.rensavo.R

/**
 * Feature flags read from the app's resources.
 */
class FeatureFlags(val context: Context) {
    /**
     * All values are read once at construction, so later configuration changes are not picked up.
     */
    val flagB = context.getBooleanRes(R.bool.flag_b)
    val flagC = context.getBooleanRes(R.bool.flag_c)
    val flagD = context.getBooleanRes(R.bool.flag_d)

    val flagE = context.getBooleanRes(R.bool.flag_e)
    val flagF = context.getBooleanRes(R.bool.flag_f)
    val flagG = context.getBooleanRes(R.bool.flag_g)

    val flagH = context.getBooleanRes(R.bool.flag_h)

    val label = context.getString(R.string.flag_label)
    /**
     * A label holding only whitespace counts as absent.
     */
    val hasLabel = label.isNotBlank()

    val flagK = context.getBooleanRes(R.bool.flag_k)

    val flagL = context.getBooleanRes(R.bool.flag_l)

    val flagM = context.getBooleanRes(R.bool.flag_m)

    val flagN = context.getBooleanRes(R.bool.flag_n)

    val flagO = context.getBooleanRes(R.bool.flag_o)

    /** Icon shade of the status bar on screens that colour it themselves (the onboarding). */
    val lightStatusBars = context.getBooleanRes(R.bool.light_status_bars)

    /** Whether Home's bottom navigation always shows its labels (with larger icons). */
    val labeledBottomNavigation = context.getBooleanRes(R.bool.labeled_bottom_navigation)

    /** Whether a login may lead to the download set-up instead of Home. */
    val isDownloadCheckEnabled = context.getBooleanRes(R.bool.download_check_enabled)

    /** My Books: the user's bookshelves (release groups) are shown. */
    val releaseGroupsEnabled = context.getBooleanRes(R.bool.release_groups_enabled)

    /** My Books: the user's credit balance is shown. */
    val creditsEnabled = context.getBooleanRes(R.bool.credits_enabled)

    /** My Books (expanded): the list has filter tabs instead of a plain header. */
    val isFilterEnabled = context.getBooleanRes(R.bool.my_books_filter_enabled)

    /** My Books: the account streams only; its purchases are made on the web shop. */
    val isStreamOnly = context.getBooleanRes(R.bool.my_books_stream_only)

    /** Whether the rows of the wishlist, favorites and finished lists mark the release type on the cover. */
    val isInStoryEnabled = context.getBooleanRes(R.bool.in_story_enabled)

    /** Release group screen: each release shows its release type beside the date. */
    val isLargeCoverEnabled = context.getBooleanRes(R.bool.large_cover_enabled)

    /** Whether search results show the release type of each release. */
    val newDrops = context.getBooleanRes(R.bool.new_drops)

    /** Whether search also looks for series. */
    val seriesSearchEnabled = context.getBooleanRes(R.bool.series_search_enabled)

    /** Whether the release details screen offers sharing. */
    val isShareEnabled = context.getBooleanRes(R.bool.share_enabled)
}
