/*
 * ShareTargets lists the share options to offer, in a fixed order. Each app-specific option
 * appears only when shareContent reports its package as installed. SMS and COPY are always
 * appended at the end.
 */
package app.share

import no.rensavo.data.common.analytics.EventTracker
import app.media.model.ShareTarget
import app.domain.ReleaseRepository
import app.session.SessionTokenProvider

class ShareTargets(
    val api: ReleaseRepository,
    val settings: SessionTokenProvider,
    val shareContent: ShareReleaseRepository,
    val tracker: EventTracker,
) {

    /**
     * The four package checks run in the order shown and fix the order of the list. If only the
     * second package is installed, the result is WHATSAPP, SMS, COPY.
     */
    fun buildShareTargets(): List<ShareTarget> = buildList {
        if (shareContent.isPackageInstalled("com.facebook.orca")) {
            add(ShareTarget.MESSENGER)
        }
        if (shareContent.isPackageInstalled("com.whatsapp")) {
            add(ShareTarget.WHATSAPP)
        }
        if (shareContent.isPackageInstalled("com.instagram.android")) {
            add(ShareTarget.INSTAGRAM)
        }
        if (shareContent.isPackageInstalled("com.facebook.katana")) {
            add(ShareTarget.FACEBOOK)
        }
        // These two are added unconditionally, so the list is never empty and always ends with SMS
        // then COPY.
        add(ShareTarget.SMS)
        add(ShareTarget.COPY)
    }
}
