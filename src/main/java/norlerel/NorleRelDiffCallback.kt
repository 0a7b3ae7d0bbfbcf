/*
 * Treats two banners as the same item when their ids are equal.
 */
package norlerel

import app.media.model.Banner

object NorleRelDiffCallback : (Banner, Banner) -> Boolean {
    override fun invoke(old: Banner, new: Banner): Boolean {
        return old.id == new.id
    }
}
