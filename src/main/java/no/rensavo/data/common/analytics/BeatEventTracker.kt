/*
 * BeatEventTracker turns app actions into analytics events and sends them through the Amplitude
 * client. Every overridden method except initialize first passes runWhenInitialised, so calls made
 * before initialize are dropped with a debug log, and initialize must run first. Release-related
 * events go through launchEventCoroutine. It loads the signed-in user's release and its series,
 * hands both to a builder lambda, and passes the resulting Event to sendEvent. All work runs as
 * coroutines on one shared IO scope, so each public method returns before its event is built or
 * sent. The profile, speed and snooze events are handed to separate logger classes, which call
 * back into the internal helpers here.
 */
package no.rensavo.data.common.analytics

import android.app.Application
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import app.media.model.EntityType
import model.LinkedItem
import app.media.model.PlaybackStatus
import app.media.model.ReleaseBundle
import app.media.model.Series
import org.json.JSONObject
import playback.model.PlaybackStateDispatcher
import user.ProfileLocalDataSource
import app.release.BeatReleaseRepository
import app.user.UserIdFlow
import sdk.logging.logDebug
import app.series.BeatSeriesRepository
import app.session.SessionTokenProvider
import app.playback.PlaybackController2
import tracking.PlaybackSource
import tracking.TabSelection
import app.database.entity.UserProfileEntity
import app.analytics.recordEvent
import java.math.BigDecimal

class BeatEventTracker(
    internal val moshi: Moshi,
    private val cacheStore: BeatReleaseRepository,
    private val settingsProvider: PlaybackController2,
    private val playbackStateDispatcher: PlaybackStateDispatcher,
    private val bookRepository: BeatSeriesRepository,
    private val userProvider: SessionTokenProvider,
    internal val trackingOptions: ProfileLocalDataSource,
) : EventTracker {

    /**
     * This is assigned only in initialize. Reading it before then throws
     * UninitializedPropertyAccessException, which is why runWhenInitialised checks isInitialized
     * rather than the methods touching client directly.
     */
    internal lateinit var client: AmplitudeClient
    /**
     * Nothing here cancels this scope. Work launched on it therefore outlives the caller, and the
     * long-lived session collector started in initialize also runs here.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    private fun runWhenInitialised(block: () -> Unit) {
        // The block runs on the caller's thread and at once. Any coroutine it needs, it launches
        // itself.
        if (::client.isInitialized) block() else logDebug { "Skipping log event: EventTracker is not initialised" }
    }

    /**
     * Callers must have passed runWhenInitialised first, because this touches client without
     * checking. The event is sent under its [Event.name], so Event.OpenTab is sent as "open_tab".
     * The properties are the event's [Event.toMap] less its null values, as recordEvent sends them.
     */
    internal fun sendEvent(event: Event) {
        // Each event gets its own coroutine on Dispatchers.IO, and these may run in parallel. Two
        // events sent back to back can therefore reach recordEvent in either order.
        scope.launch { recordEvent(this, event, this@BeatEventTracker) }
    }

    /**
     * The builder is a suspend lambda, so it can make further lookups such as getUserRate before
     * the Event is made. The event is sent from inside this coroutine.
     */
    private fun launchEventCoroutine(releaseId: String, block: suspend (ReleaseBundle, Series?) -> Event) {
        runWhenInitialised {
            scope.launch {
                // first() suspends until the repository emits once. The user id is read when the
                // coroutine runs, not when the log method was called. A null release ends the
                // coroutine, so no event is sent for an unknown release.
                val release = cacheStore.observeUserRelease(UserIdFlow(userProvider.userId), releaseId).first() ?: return@launch
                // The series is looked up before the builder runs, so every builder receives it
                // ready, or null.
                sendEvent(block(release, release.getBookInfo()))
            }
        }
    }

    /** Returns the currently active playback item, or null while playback is idle. */
    private suspend fun getUserPlaying() =
        playbackStateDispatcher.playbackStateFlow.first().let { if (it.status == PlaybackStatus.IDLE) null else it.item }

    /**
     * A profile whose masterUserId equals its own userId is reported as "owner"; any other profile
     * reports its profileType.
     */
    internal fun resolveOwner(profile: UserProfileEntity): String =
        if (profile.masterUserId == profile.userId) "owner" else profile.profileType

    /**
     * mapLatest drops the lookup for an older snapshot if a newer one arrives first. firstOrNull
     * gives null if the flow completes without emitting. The release is the playing item's, null
     * while playback is idle.
     */
    internal suspend fun observeCurrentPlayback() =
        playbackStateDispatcher.playbackStateFlow
            .mapLatest { getUserPlaying()?.let { cacheStore.observeUserRelease(UserIdFlow(userProvider.userId), it.releaseId).first() } }
            .firstOrNull()

    // The helpers above under the names the event loggers (AdjustSpeedLogger, ...) call.
    internal suspend fun lookupBookInfo(release: ReleaseBundle) = release.getBookInfo()
    internal fun extractIsbn(externalIds: Map<String, String>?) = externalIds.getIsbn()
    internal fun joinValues(genres: List<List<String>>?) = genres.asChain()

    /**
     * Only the first value of the signed-in user's playback speed is used; later changes are not
     * observed.
     */
    private suspend fun getUserRate(): BigDecimal {
        // first() takes the speed stored at this moment, such as one written earlier through
        // setPlaybackSpeed.
        val status = settingsProvider.playbackSpeed().first()
        return status.toBigDecimal()
    }

    /**
     * A null map and a map without an "isbn" key both give null, and that property is then left
     * out of the event.
     */
    private fun Map<String, String>?.getIsbn(): String? = this?.get("isbn")

    /**
     * The genre paths' values are joined with a comma and no space, so [["a"], ["b"]] becomes
     * "a,b". A null list gives null, and an empty list gives an empty string rather than null.
     */
    private fun List<List<String>>?.asChain(): String? = this?.flatten()?.joinToString(",") { it }

    /**
     * This is null when the release has no series entry or the entry has no id; otherwise it is the
     * stored series, null while it is not stored.
     */
    private suspend fun ReleaseBundle.getBookInfo(): Series? {
        // When there is a series id, this suspends until the series flow emits once.
        return seriesEntry?.id?.let { bookRepository.loadSeries(it).first() }
    }

    override fun logAppStart() = runWhenInitialised {
        // App start carries no properties, only the event name.
        sendEvent(Event.EmptyPayloadEvent.Singleton)
    }

    override fun logOpenBanner(bannerId: String, bannerTitle: String, linkedItem: LinkedItem) = runWhenInitialised {
        // The linked item's id and its lowercased type are sent as separate properties.
        val linkedItemId = linkedItem.id
        // The enum constant name is lowercased here, as for push notifications.
        val linkedItemType = linkedItem.type.name.lowercase()
        sendEvent(Event.OpenBanner(bannerId, bannerTitle, linkedItemId, linkedItemType))
    }

    override fun logOpenTab(tab: TabSelection) = runWhenInitialised {
        // Only the tab's type is sent, not the whole TabSelection.
        sendEvent(Event.OpenTab(tab.type))
    }

    /**
     * The rating and note come first, followed by the same author, narrator, release, series, ISBN
     * and genre fields that the other release events use.
     */
    override fun logLeaveRating(
        rating: Int,
        note: String,
        releaseId: String,
    ) = launchEventCoroutine(releaseId) { release, bookItem ->
        val author = release.mainAuthor
        val narrator = release.mainNarrator
        Event.LeaveRating(
            rating,
            note,
            author?.id,
            author?.name,
            narrator?.id,
            narrator?.name,
            releaseId,
            release.release.title,
            bookItem?.id,
            bookItem?.name,
            release.externalIds.getIsbn(),
            release.genres.asChain(),
        )
    }

    override fun setUserId(userId: String) = runWhenInitialised {
        // The id is set inside a coroutine, so events sent just before this runs may still go out
        // under the previous id.
        scope.launch { client.setUserId(userId) }
    }

    override fun logCreateProfile(child: Boolean) = runWhenInitialised {
        // The boolean becomes one of two fixed strings, so true is sent as "child" and false as
        // "standard".
        sendEvent(Event.CreateProfile(if (child) "child" else "standard"))
    }

    override fun setSessionRate(rate: Float) = runWhenInitialised {
        scope.launch {
            // Float.toBigDecimal goes through the float's string form, so 1.1f becomes 1.1 rather
            // than its full binary expansion.
            val rating = rate.toBigDecimal()
            // The rate is sent as a user property, so every later event carries it.
            client.setUserProperties(JSONObject().put("playback_rate", rating))
        }
    }

    /**
     * The same field order repeats across the release events: author id and name, narrator id and
     * name, the release id and title, the series id and name, then ISBN and genres.
     */
    override fun logAddToFavorites(releaseId: String) = launchEventCoroutine(releaseId) { release, book ->
        val author = release.mainAuthor
        val narrator = release.mainNarrator
        Event.AddToFavorites(
            author?.id,
            author?.name,
            narrator?.id,
            narrator?.name,
            releaseId,
            release.release.title,
            book?.id,
            book?.name,
            release.externalIds.getIsbn(),
            release.genres.asChain(),
        )
    }

    /**
     * The Int passed in is sent unchanged as the first property. It is not scaled or checked
     * against any range.
     */
    override fun logProgress(rate: Int, releaseId: String) = launchEventCoroutine(releaseId) { release, book ->
        val author = release.mainAuthor
        val narrator = release.mainNarrator
        Event.Progress(
            rate,
            author?.id,
            author?.name,
            narrator?.id,
            narrator?.name,
            releaseId,
            release.release.title,
            book?.id,
            book?.name,
            release.externalIds.getIsbn(),
            release.genres.asChain(),
        )
    }

    override fun logStartBook(releaseId: String) = launchEventCoroutine(releaseId) { release, book ->
        val author = release.mainAuthor
        val narrator = release.mainNarrator
        // Start, Play, Finish and PlaySample each suspend here for the current speed, so these
        // four events also carry it.
        val rating = getUserRate()
        val isbn = release.externalIds.getIsbn()
        Event.StartBook(
            author?.id,
            author?.name,
            narrator?.id,
            narrator?.name,
            releaseId,
            release.release.title,
            book?.id,
            book?.name,
            rating,
            isbn,
            release.genres.asChain(),
        )
    }

    override fun logDownload(releaseId: String) = launchEventCoroutine(releaseId) { release, book ->
        val author = release.mainAuthor
        val narrator = release.mainNarrator
        Event.Download(
            author?.id,
            author?.name,
            narrator?.id,
            narrator?.name,
            releaseId,
            release.release.title,
            book?.id,
            book?.name,
            release.externalIds.getIsbn(),
            release.genres.asChain(),
        )
    }

    /**
     * The sharing medium is the last argument, after the genres, unlike the leading extras in
     * LeaveRating and Progress.
     */
    override fun logShareRelease(releaseId: String, medium: String) = launchEventCoroutine(releaseId) { release, book ->
        val author = release.mainAuthor
        val narrator = release.mainNarrator
        val isbn = release.externalIds.getIsbn()
        Event.ShareRelease(
            author?.id,
            author?.name,
            narrator?.id,
            narrator?.name,
            releaseId,
            release.release.title,
            book?.id,
            book?.name,
            isbn,
            release.genres.asChain(),
            medium
        )
    }

    override fun setPlaybackSpeed(speed: Int) = runWhenInitialised {
        // This writes the speed setting through the playback controller and sends no analytics
        // event. For example, 2 is stored as 2.0f.
        scope.launch { settingsProvider.setPlaybackSpeed(speed.toFloat()) }
    }

    override fun flush() = runWhenInitialised {
        scope.launch {
            // This asks the Amplitude client to upload the events it has queued, instead of
            // waiting for its own upload schedule.
            client.uploadEvents()
        }
    }

    /**
     * The trigger may be null, and then the trigger property is dropped from the event.
     */
    override fun logPlay(releaseId: String, playbackTrigger: PlaybackSource?) = launchEventCoroutine(releaseId) { release, book ->
        val author = release.mainAuthor
        val narrator = release.mainNarrator
        val rating = getUserRate()
        Event.Play(
            author?.id,
            author?.name,
            narrator?.id,
            narrator?.name,
            releaseId,
            release.release.title,
            book?.id,
            book?.name,
            rating,
            playbackTrigger?.value,
            release.externalIds.getIsbn(),
            release.genres.asChain(),
        )
    }

    override fun logAddBookmark(releaseId: String) = launchEventCoroutine(releaseId) { release, book ->
        val author = release.mainAuthor
        val narrator = release.mainNarrator
        Event.AddBookmark(
            author?.id,
            author?.name,
            narrator?.id,
            narrator?.name,
            releaseId,
            release.release.title,
            book?.id,
            book?.name,
            release.externalIds.getIsbn(),
            release.genres.asChain(),
        )
    }

    override fun logAddToWishlist(releaseId: String) = launchEventCoroutine(releaseId) { release, book ->
        val author = release.mainAuthor
        val narrator = release.mainNarrator
        Event.AddToWishlist(
            author?.id,
            author?.name,
            narrator?.id,
            narrator?.name,
            releaseId,
            release.release.title,
            book?.id,
            book?.name,
            release.externalIds.getIsbn(),
            release.genres.asChain(),
        )
    }

    override fun logAddToBookshelf(releaseId: String) = launchEventCoroutine(releaseId) { release, book ->
        val author = release.mainAuthor
        val narrator = release.mainNarrator
        Event.AddToBookshelf(
            author?.id,
            author?.name,
            narrator?.id,
            narrator?.name,
            releaseId,
            release.release.title,
            book?.id,
            book?.name,
            release.externalIds.getIsbn(),
            release.genres.asChain(),
        )
    }

    override fun logOpenPushNotification(linkedItemId: String, type: EntityType) = runWhenInitialised {
        // The type is lowercased the same way as in logOpenBanner, so both events report entity
        // types in the same form.
        val linkedItemType = type.name.lowercase()
        sendEvent(Event.OpenPushNotification(linkedItemId, linkedItemType))
    }

    override fun logFinish(releaseId: String) = launchEventCoroutine(releaseId) { release, book ->
        val author = release.mainAuthor
        val narrator = release.mainNarrator
        Event.Finish(
            author?.id,
            author?.name,
            narrator?.id,
            narrator?.name,
            releaseId,
            release.release.title,
            book?.id,
            book?.name,
            getUserRate(),
            release.externalIds.getIsbn(),
            release.genres.asChain(),
        )
    }

    override fun logPurchaseBook(releaseId: String) = launchEventCoroutine(releaseId) { release, book ->
        val author = release.mainAuthor
        val narrator = release.mainNarrator
        Event.PurchaseBook(
            author?.id,
            author?.name,
            narrator?.id,
            narrator?.name,
            releaseId,
            release.release.title,
            book?.id,
            book?.name,
            release.externalIds.getIsbn(),
            release.genres.asChain(),
        )
    }

    override fun logSearch(query: String) = runWhenInitialised {
        // The raw query string is sent exactly as given.
        sendEvent(Event.Search(query))
    }

    override fun clearUserId(userId: String) = runWhenInitialised {
        // The Amplitude user id is set to null, so events recorded after this are no longer tied
        // to a user.
        scope.launch { client.setUserId(null) }
    }

    override fun initialize(app: Application, sessionKey: String?) {
        logDebug { "Initializing EventTracker" }
        // Amplitude.getInstance() returns the library's default shared instance. It is set up with
        // the application and the key, then told to track when the app is in the foreground.
        val tracker = Amplitude.getInstance().apply {
            initialize(app, sessionKey)
            enableForegroundTracking(app)
        }
        // client is assigned only after the setup above has finished. Until then, calls on other
        // threads still fail the isInitialized check.
        client = tracker
        // This collection lasts as long as scope, and every new session value becomes the user id.
        // Sessions without a user (an empty id) are filtered out, so this collection never clears
        // the id; only clearUserId
        // does.
        scope.launch { userProvider.getSession().filter { it.isNotEmpty() }.collect { client.setUserId(it) } }
    }

    /**
     * Unlike logPlay, the trigger cannot be null here, so the trigger property is always present
     * when the sample event is built.
     */
    override fun logPlaySample(releaseId: String, playbackTrigger: PlaybackSource) = launchEventCoroutine(releaseId) { release, book ->
        val author = release.mainAuthor
        val narrator = release.mainNarrator
        val rating = getUserRate()
        Event.PlaySample(
            author?.id,
            author?.name,
            narrator?.id,
            narrator?.name,
            releaseId,
            release.release.title,
            book?.id,
            book?.name,
            rating,
            playbackTrigger.value,
            release.externalIds.getIsbn(),
            release.genres.asChain(),
        )
    }

    override fun logAdjustSpeed(rate: Float) = runWhenInitialised {
        // The logger receives this tracker and is invoked inside the shared scope, so it can use
        // the internal helpers and sendEvent.
        scope.launch { AdjustSpeedLogger(this@BeatEventTracker, rate)() }
    }

    override fun logChangeProfile(profileId: String) = runWhenInitialised {
        // The tracker is passed twice, filling both of the logger's constructor roles.
        scope.launch { ChangeProfileLogger(this@BeatEventTracker, profileId, this@BeatEventTracker)() }
    }

    override fun logDeleteProfile(profileId: String) = runWhenInitialised {
        scope.launch { DeleteProfileLogger(this@BeatEventTracker, profileId, this@BeatEventTracker)() }
    }

    override fun logUpdateProfile(profileId: String) = runWhenInitialised {
        // This logger is started with run() rather than invoke, but it is given the same tracker
        // arguments as the change and delete loggers.
        scope.launch { LogUpdateProfileCoroutine(this@BeatEventTracker, profileId, this@BeatEventTracker).run() }
    }

    override fun logSnoozeTimer(minutes: Int) = runWhenInitialised {
        // The minute count is handed on unchanged to the snooze logger, which runs inside the
        // shared scope.
        scope.launch { LogSnoozeTimerCoroutine(this@BeatEventTracker, minutes).run() }
    }

    override fun updateUserId(userId: String) = runWhenInitialised {
        // This does the same as setUserId: it sets the Amplitude user id inside a coroutine on the
        // shared scope.
        scope.launch { client.setUserId(userId) }
    }

}
