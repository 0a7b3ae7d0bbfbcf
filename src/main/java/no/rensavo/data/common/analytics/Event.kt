/*
 * Defines the analytics events the app can track: each case is a sealed Event that exposes a fixed
 * event name plus a toMap payload for the tracker. Most cases are Moshi data classes whose toMap
 * hands the event to EventMapper. EventMapper runs the event through the Moshi adapter for its
 * runtime class and returns the resulting JSON object as a Map keyed by the @Json names.
 * EmptyPayloadEvent skips Moshi entirely and always reports an empty map. The caller supplies the
 * Moshi instance on every toMap call, so it must be able to adapt every property type used here,
 * including BigDecimal.
 */
package no.rensavo.data.common.analytics

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import java.math.BigDecimal

/**
 * Event objects represent a tracked event. The [name] property is how the event
 * will be identified, and [toMap] is the serialized data that goes along with it.
 */
sealed interface Event {
  /**
   * Name that represents the event to be tracked.
   */
  val name: String

  /**
   * A map of the serialized [Event] properties.
   */
  fun toMap(moshi: Moshi): Map<String, *>

  /**
   * The generated adapter is what EventMapper finds through moshi.adapter(event.javaClass);
   * without this annotation Moshi would have to find some other adapter for the class or fail when
   * toMap runs, and every other annotated case below relies on the same lookup.
   */
  @JsonClass(generateAdapter = true)
  data class CreateProfile(
    @Json(name = "profile_type") val profileType: String,
  ) : Event {
    // Declared in the class body rather than the constructor, so it is set per instance but is
    // left out of the data class equals, hashCode, copy and toString, and two events that differ
    // only by type still compare by their payload fields.
    override val name = "create_profile"
    // Example: CreateProfile("child").toMap(moshi) goes through the generated adapter and yields a
    // map holding the single entry "profile_type" to "child"; the event name is not put in the map
    // and must be read from name.
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @JsonClass(generateAdapter = true)
  data class UpdateProfile(
    @Json(name = "profile_type") val profileType: String,
  ) : Event {
    override val name = "update_profile"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @JsonClass(generateAdapter = true)
  data class ChangeProfile(
    @Json(name = "profile_type") val profileType: String,
  ) : Event {
    /**
     * The tracked name is "profile_changed", which does not follow the verb_noun pattern of the
     * other profile events, so look it up by this string, not by the class name.
     */
    override val name = "profile_changed"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @JsonClass(generateAdapter = true)
  data class DeleteProfile(
    @Json(name = "profile_type") val profileType: String,
  ) : Event {
    override val name = "delete_profile"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  /**
   * Both fields are nullable; Moshi writers drop null object members by default, so a notification
   * opened without a linked item can produce an empty payload map.
   */
  @JsonClass(generateAdapter = true)
  data class OpenPushNotification(
    @Json(name = "linked_item_id") val linkedItemId: String?,
    @Json(name = "linked_item_type") val linkedItemType: String?,
  ) : Event {
    override val name = "open_push_notification"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  /**
   * Banner id and title may be null, but the linked item id and type are required, so a banner
   * cannot be reported without its target.
   */
  @JsonClass(generateAdapter = true)
  data class OpenBanner(
    @Json(name = "banner_id") val bannerId: String?,
    @Json(name = "banner_title") val bannerTitle: String?,
    @Json(name = "linked_item_id") val linkedItemId: String,
    @Json(name = "linked_item_type") val linkedItemType: String,
  ) : Event {
    override val name = "open_banner"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  /**
   * Only null values are dropped from the payload, so an empty query string is still sent under
   * "search_query".
   */
  @JsonClass(generateAdapter = true)
  data class Search(
    @Json(name = "search_query") val searchQuery: String
  ) : Event {
    override val name = "search"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  /**
   * Release id and title are the only required fields; genres is one String rather than a list,
   * and unlike the playback events this one carries no playback rate.
   */
  @JsonClass(generateAdapter = true)
  data class PurchaseBook(
    @Json(name = "author_id") val authorId: String?,
    @Json(name = "author_name") val authorName: String?,
    @Json(name = "narrator_id") val narratorId: String?,
    @Json(name = "narrator_name") val narratorName: String?,
    @Json(name = "release_id") val releaseId: String,
    @Json(name = "release_title") val releaseTitle: String,
    @Json(name = "series_id") val seriesId: String?,
    @Json(name = "series_title") val seriesTitle: String?,
    @Json(name = "isbn") val isbn: String?,
    @Json(name = "genres") val genres: String?)
  : Event {
    override val name = "purchase_book"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  /**
   * Every field is nullable, so a report made with nothing playing can serialize to an empty map;
   * the two progress values are plain Ints with no range enforced here.
   */
  @JsonClass(generateAdapter = true)
  data class ReportProblem(
    @Json(name = "now_playing_release_id") val nowPlayingReleaseId: String?,
    @Json(name = "now_playing_release_progress") val nowPlayingReleaseProgress: Int?,
    @Json(name = "now_playing_release_title") val nowPlayingReleaseTitle: String?,
    @Json(name = "now_playing_track_id") val nowPlayingTrackId: String?,
    @Json(name = "now_playing_track_progress") val nowPlayingTrackProgress: Int?)
  : Event {
    override val name = "report_problem"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  /**
   * playbackRate is a BigDecimal and Moshi has no built-in adapter for that type, so toMap on this
   * event, and on the other events with a rate, works only if the supplied Moshi has one
   * registered.
   */
  @JsonClass(generateAdapter = true)
  data class Play(
    @Json(name = "author_id") val authorId: String?,
    @Json(name = "author_name") val authorName: String?,
    @Json(name = "narrator_id") val narratorId: String?,
    @Json(name = "narrator_name") val narratorName: String?,
    @Json(name = "release_id") val releaseId: String,
    @Json(name = "release_title") val releaseTitle: String,
    @Json(name = "series_id") val seriesId: String?,
    @Json(name = "series_title") val seriesTitle: String?,
    @Json(name = "playback_rate") val playbackRate: BigDecimal,
    @Json(name = "playback_trigger") val playbackTrigger: String?,
    @Json(name = "isbn") val isbn: String?,
    @Json(name = "genres") val genres: String?,
  ) : Event {
    override val name = "play"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  /**
   * Same fields as Play, except that playbackTrigger is non-null here, so every sample play must
   * say what started it.
   */
  @JsonClass(generateAdapter = true)
  data class PlaySample(
    @Json(name = "author_id") val authorId: String?,
    @Json(name = "author_name") val authorName: String?,
    @Json(name = "narrator_id") val narratorId: String?,
    @Json(name = "narrator_name") val narratorName: String?,
    @Json(name = "release_id") val releaseId: String,
    @Json(name = "release_title") val releaseTitle: String,
    @Json(name = "series_id") val seriesId: String?,
    @Json(name = "series_title") val seriesTitle: String?,
    @Json(name = "playback_rate") val playbackRate: BigDecimal,
    @Json(name = "playback_trigger") val playbackTrigger: String,
    @Json(name = "isbn") val isbn: String?,
    @Json(name = "genres") val genres: String?,
  ) : Event {
    override val name = "play_sample"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @JsonClass(generateAdapter = true)
  data class AdjustSpeed(
    @Json(name = "playback_rate") val playbackRate: BigDecimal,
    @Json(name = "narrator_id") val narratorId: String?,
    @Json(name = "narrator_name") val narratorName: String?,
    @Json(name = "release_id") val releaseId: String,
    @Json(name = "release_title") val releaseTitle: String,
    @Json(name = "isbn") val isbn: String?,
    @Json(name = "genres") val genres: String?,
    @Json(name = "author_id") val authorId: String?,
    @Json(name = "author_name") val authorName: String?,
    @Json(name = "series_id") val seriesId: String?,
    @Json(name = "series_title") val seriesTitle: String?
  ) : Event {
    override val name = "adjust_speed"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  abstract class EmptyPayloadEvent : Event {
    final override val name = "suppress_profile_selector"
    /**
     * Returns a fresh empty map without touching moshi, so this path works even with a Moshi
     * instance that has no adapters for these types.
     */
    final override fun toMap(moshi: Moshi): Map<String, *> = emptyMap<String, Any?>()

    /**
     * One shared instance; since the base class fixes both members, every use of it reports the
     * same event.
     */
    object Singleton : EmptyPayloadEvent()
  }

  /**
   * Carries the rate the book was finished at but no playback trigger.
   */
  @JsonClass(generateAdapter = true)
  data class Finish(
    @Json(name = "author_id") val authorId: String?,
    @Json(name = "author_name") val authorName: String?,
    @Json(name = "narrator_id") val narratorId: String?,
    @Json(name = "narrator_name") val narratorName: String?,
    @Json(name = "release_id") val releaseId: String,
    @Json(name = "release_title") val releaseTitle: String,
    @Json(name = "series_id") val seriesId: String?,
    @Json(name = "series_title") val seriesTitle: String?,
    @Json(name = "playback_rate") val playbackRate: BigDecimal,
    @Json(name = "isbn") val isbn: String?,
    @Json(name = "genres") val genres: String?
  ) : Event {
    override val name = "finish"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  /**
   * indexInCollection is a String, not an Int, so it goes into the map as text.
   */
  @JsonClass(generateAdapter = true)
  data class OpenReleaseFromEndOfReleaseScreen(
    @Json(name = "author_id") val authorId: String?,
    @Json(name = "author_name") val authorName: String?,
    @Json(name = "narrator_id") val narratorId: String?,
    @Json(name = "narrator_name") val narratorName: String?,
    @Json(name = "release_id") val releaseId: String,
    @Json(name = "release_title") val releaseTitle: String,
    @Json(name = "series_id") val seriesId: String?,
    @Json(name = "series_title") val seriesTitle: String?,
    @Json(name = "index_in_collection") val indexInCollection: String,
    @Json(name = "isbn") val isbn: String?,
    @Json(name = "genres") val genres: String?
  ) : Event {
    /**
     * The tracked name includes "recommended", which the class name does not.
     */
    override val name = "open_recommended_release_from_end_of_release_screen"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @JsonClass(generateAdapter = true)
  data class StartBook(
    @Json(name = "author_id") val authorId: String?,
    @Json(name = "author_name") val authorName: String?,
    @Json(name = "narrator_id") val narratorId: String?,
    @Json(name = "narrator_name") val narratorName: String?,
    @Json(name = "release_id") val releaseId: String,
    @Json(name = "release_title") val releaseTitle: String,
    @Json(name = "series_id") val seriesId: String?,
    @Json(name = "series_title") val seriesTitle: String?,
    @Json(name = "playback_rate") val playbackRate: BigDecimal,
    @Json(name = "isbn") val isbn: String?,
    @Json(name = "genres") val genres: String?
  ) : Event {
    override val name = "start_book"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @JsonClass(generateAdapter = true)
  data class OpenTab(
      @Json(name = "type") val type: String
  ) : Event {
    override val name = "open_tab"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @JsonClass(generateAdapter = true)
  data class AddBookmark(
    @Json(name = "author_id") val authorId: String?,
    @Json(name = "author_name") val authorName: String?,
    @Json(name = "narrator_id") val narratorId: String?,
    @Json(name = "narrator_name") val narratorName: String?,
    @Json(name = "release_id") val releaseId: String,
    @Json(name = "release_title") val releaseTitle: String,
    @Json(name = "series_id") val seriesId: String?,
    @Json(name = "series_title") val seriesTitle: String?,
    @Json(name = "isbn") val isbn: String?,
    @Json(name = "genres") val genres: String?,
  ) : Event {
    override val name = "add_bookmark"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @JsonClass(generateAdapter = true)
  data class AddToWishlist(
    @Json(name = "author_id") val authorId: String?,
    @Json(name = "author_name") val authorName: String?,
    @Json(name = "narrator_id") val narratorId: String?,
    @Json(name = "narrator_name") val narratorName: String?,
    @Json(name = "release_id") val releaseId: String,
    @Json(name = "release_title") val releaseTitle: String,
    @Json(name = "series_id") val seriesId: String?,
    @Json(name = "series_title") val seriesTitle: String?,
    @Json(name = "isbn") val isbn: String?,
    @Json(name = "genres") val genres: String?,
  ) : Event {
    /**
     * The tracked name spells wish list as two words, unlike the class name.
     */
    override val name = "add_to_wish_list"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @JsonClass(generateAdapter = true)
  data class AddToBookshelf(
    @Json(name = "author_id") val authorId: String?,
    @Json(name = "author_name") val authorName: String?,
    @Json(name = "narrator_id") val narratorId: String?,
    @Json(name = "narrator_name") val narratorName: String?,
    @Json(name = "release_id") val releaseId: String,
    @Json(name = "release_title") val releaseTitle: String,
    @Json(name = "series_id") val seriesId: String?,
    @Json(name = "series_title") val seriesTitle: String?,
    @Json(name = "isbn") val isbn: String?,
    @Json(name = "genres") val genres: String?,
  ) : Event {
    override val name = "add_to_bookshelf"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @JsonClass(generateAdapter = true)
  data class AddToFavorites(
    @Json(name = "author_id") val authorId: String?,
    @Json(name = "author_name") val authorName: String?,
    @Json(name = "narrator_id") val narratorId: String?,
    @Json(name = "narrator_name") val narratorName: String?,
    @Json(name = "release_id") val releaseId: String,
    @Json(name = "release_title") val releaseTitle: String,
    @Json(name = "series_id") val seriesId: String?,
    @Json(name = "series_title") val seriesTitle: String?,
    @Json(name = "isbn") val isbn: String?,
    @Json(name = "genres") val genres: String?,
  ) : Event {
    /**
     * The tracked name is "favourite", with British spelling, while the class says Favorites.
     */
    override val name = "favourite"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @JsonClass(generateAdapter = true)
  data class Download(
    @Json(name = "author_id") val authorId: String?,
    @Json(name = "author_name") val authorName: String?,
    @Json(name = "narrator_id") val narratorId: String?,
    @Json(name = "narrator_name") val narratorName: String?,
    @Json(name = "release_id") val releaseId: String,
    @Json(name = "release_title") val releaseTitle: String,
    @Json(name = "series_id") val seriesId: String?,
    @Json(name = "series_title") val seriesTitle: String?,
    @Json(name = "isbn") val isbn: String?,
    @Json(name = "genres") val genres: String?,
  ) : Event {
    override val name = "download"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  /**
   * progress is a required Int and is not range-checked before being sent.
   */
  @JsonClass(generateAdapter = true)
  data class Progress(
    @Json(name = "progress") val progress: Int,
    @Json(name = "author_id") val authorId: String?,
    @Json(name = "author_name") val authorName: String?,
    @Json(name = "narrator_id") val narratorId: String?,
    @Json(name = "narrator_name") val narratorName: String?,
    @Json(name = "release_id") val releaseId: String,
    @Json(name = "release_title") val releaseTitle: String,
    @Json(name = "series_id") val seriesId: String?,
    @Json(name = "series_title") val seriesTitle: String?,
    @Json(name = "isbn") val isbn: String?,
    @Json(name = "genres") val genres: String?,
  ) : Event {
    override val name = "progress"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  /**
   * value is a required Int and note is optional; no bounds are applied to value here.
   */
  @JsonClass(generateAdapter = true)
  data class LeaveRating(
    @Json(name = "value") val value: Int,
    @Json(name = "note") val note: String?,
    @Json(name = "author_id") val authorId: String?,
    @Json(name = "author_name") val authorName: String?,
    @Json(name = "narrator_id") val narratorId: String?,
    @Json(name = "narrator_name") val narratorName: String?,
    @Json(name = "release_id") val releaseId: String,
    @Json(name = "release_title") val releaseTitle: String,
    @Json(name = "series_id") val seriesId: String?,
    @Json(name = "series_title") val seriesTitle: String?,
    @Json(name = "isbn") val isbn: String?,
    @Json(name = "genres") val genres: String?,
  ) : Event {
    override val name = "leave_rating"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  /**
   * medium is the only field beyond the shared release fields and may be null.
   */
  @JsonClass(generateAdapter = true)
  data class ShareRelease(
    @Json(name = "author_id") val authorId: String?,
    @Json(name = "author_name") val authorName: String?,
    @Json(name = "narrator_id") val narratorId: String?,
    @Json(name = "narrator_name") val narratorName: String?,
    @Json(name = "release_id") val releaseId: String,
    @Json(name = "release_title") val releaseTitle: String,
    @Json(name = "series_id") val seriesId: String?,
    @Json(name = "series_title") val seriesTitle: String?,
    @Json(name = "isbn") val isbn: String?,
    @Json(name = "genres") val genres: String?,
    @Json(name = "medium") val medium: String?
  ) : Event {
    override val name = "share_release"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  /**
   * timeInterval is a required Int; this event has no series or narrator-independent playback
   * fields beyond the release identity.
   */
  @JsonClass(generateAdapter = true)
  data class SnoozeTimer(
    @Json(name = "time_interval") val timeInterval: Int,
    @Json(name = "author_id") val authorId: String?,
    @Json(name = "author_name") val authorName: String?,
    @Json(name = "narrator_id") val narratorId: String?,
    @Json(name = "narrator_name") val narratorName: String?,
    @Json(name = "release_id") val releaseId: String,
    @Json(name = "release_title") val releaseTitle: String,
    @Json(name = "isbn") val isbn: String?,
    @Json(name = "genres") val genres: String?
  ) : Event {
    override val name = "snooze_timer"
    override fun toMap(moshi: Moshi): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  object EventMapper {
    // Serializes the event through its adapter into a JSON value tree and returns the root object.
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun toMap(event: Event, moshi: Moshi): Map<String, *> {
      // The adapter is requested for the runtime class, not Event, so the generated adapter of the
      // concrete data class is used; asking for Event itself would not find it. toJsonValue writes
      // into an in-memory tree of maps, lists, strings, numbers and booleans instead of text.
      val root = moshi.adapter<Event>(event.javaClass).toJsonValue(event)
      // A data class adapter writes a JSON object, so the root is a map keyed by the @Json names;
      // the generic cast is unchecked, which is why the warning is suppressed, and an adapter that
      // wrote anything other than an object would fail here with a ClassCastException.
      return root as Map<String, *>
    }
  }
}
