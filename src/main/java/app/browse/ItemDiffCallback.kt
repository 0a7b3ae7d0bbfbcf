/*
 * Compares two sections by full equality; the outer browse adapter uses it as its diff rule.
 */
package app.browse

import app.viewdata.BrowseSectionViewData

object ItemDiffCallback : Function2<BrowseSectionViewData, BrowseSectionViewData, Boolean> {
    override fun invoke(old: BrowseSectionViewData, new: BrowseSectionViewData): Boolean =
        old == new
}
