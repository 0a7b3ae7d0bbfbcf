/*
 * Each entry carries three resource ids: one framework drawable and two app strings. A screen can
 * draw a collection's empty state from the entry alone, with no lookup table.
 */
package releases

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import no.rensavo.R

/**
 * The user's release collections, with the icon and texts their empty list shows.
 */
enum class ReleaseCollectionType(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int,
) {
    WISHLIST(android.R.drawable.ic_menu_agenda, R.string.collection_wishlist_empty_title, R.string.collection_wishlist_empty_subtitle),
    FAVORITE(android.R.drawable.btn_star_big_off, R.string.collection_favorites_empty_title, R.string.collection_favorites_empty_subtitle),
    FINISHED(android.R.drawable.checkbox_on_background, R.string.collection_finished_empty_title, R.string.collection_finished_empty_subtitle),
    DOWNLOADED(android.R.drawable.stat_sys_download_done, R.string.collection_downloaded_empty_title, R.string.collection_downloaded_empty_subtitle),
    /**
     * REVIEWED uses the same star drawable as FAVORITE, so those two empty states differ only in
     * their title and subtitle strings.
     */
    REVIEWED(android.R.drawable.btn_star_big_off, R.string.collection_reviewed_empty_title, R.string.collection_reviewed_empty_subtitle),
}
