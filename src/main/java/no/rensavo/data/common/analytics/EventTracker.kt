package no.rensavo.data.common.analytics

import android.app.Application
import app.media.model.EntityType
import model.LinkedItem
import tracking.PlaybackSource
import tracking.TabSelection

/** The analytics events the app reports; [BeatEventTracker] sends them. */
interface EventTracker {
    /** Starts sending with [sessionKey]; until then every call is dropped. */
    fun initialize(app: Application, sessionKey: String?)

    fun setUserId(userId: String)
    fun updateUserId(userId: String)
    fun clearUserId(userId: String)
    fun setSessionRate(rate: Float)
    fun setPlaybackSpeed(speed: Int)
    fun flush()

    fun logAppStart()
    fun logOpenBanner(bannerId: String, bannerTitle: String, linkedItem: LinkedItem)
    fun logOpenTab(tab: TabSelection)
    fun logOpenPushNotification(linkedItemId: String, type: EntityType)
    fun logCreateProfile(child: Boolean)
    fun logChangeProfile(profileId: String)
    fun logDeleteProfile(profileId: String)
    fun logUpdateProfile(profileId: String)

    /** The playback speed the user chose for what plays now. */
    fun logAdjustSpeed(rate: Float)

    /** The sleep timer the user set for what plays now. */
    fun logSnoozeTimer(minutes: Int)

    /** A search the user ran. */
    fun logSearch(query: String)

    /** A release the user added to the favourites. */
    fun logAddToFavorites(releaseId: String)

    /** A release the user shared through [medium]. */
    fun logShareRelease(releaseId: String, medium: String)

    /** A bookmark the user added to a release. */
    fun logAddBookmark(releaseId: String)

    fun logAddToWishlist(releaseId: String)
    fun logAddToBookshelf(releaseId: String)
    fun logLeaveRating(rating: Int, note: String, releaseId: String)
    fun logProgress(rate: Int, releaseId: String)
    fun logStartBook(releaseId: String)
    fun logDownload(releaseId: String)
    fun logPlay(releaseId: String, playbackTrigger: PlaybackSource?)
    fun logPlaySample(releaseId: String, playbackTrigger: PlaybackSource)
    fun logFinish(releaseId: String)
    fun logPurchaseBook(releaseId: String)
}
