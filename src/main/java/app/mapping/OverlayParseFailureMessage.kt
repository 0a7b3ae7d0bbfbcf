/*
 * A String supplier that builds the message for an overlay whose availability value could not be
 * parsed, only when invoked.
 */
package app.mapping

import app.database.entity.BannerOverlayEntity

class OverlayParseFailureMessage(val overlayMedia: BannerOverlayEntity) : () -> String {
    override fun invoke(): String {
        return "Unable to parse overlay media_available_from: ${overlayMedia.overlayValue}"
    }
}
