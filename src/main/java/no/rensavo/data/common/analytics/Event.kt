package no.rensavo.data.common.analytics

import f7.F_2
import f7.J_2
import f7.q_2
import f7.v_2
import g7.b_2
import java.io.IOException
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
  fun toMap(moshi: J_2): Map<String, *>

  @v_2(generateAdapter = true)
  data class CreateProfile(
    @q_2(name = "profile_type") val profileType: String,
  ) : Event {
    // The event is identified by this string, not by the class name, so renaming the class leaves
    // the tracked name unchanged.
    override val name = "create_profile"
    // Every data class event delegates here with this, so the map's keys come from the property
    // annotations and not from the Kotlin property names.
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @v_2(generateAdapter = true)
  data class UpdateProfile(
    @q_2(name = "profile_type") val profileType: String,
  ) : Event {
    override val name = "update_profile"
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @v_2(generateAdapter = true)
  data class ChangeProfile(
    @q_2(name = "profile_type") val profileType: String,
  ) : Event {
    /**
     * The tracked name is in past tense and does not follow the class name.
     */
    override val name = "profile_changed"
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @v_2(generateAdapter = true)
  data class DeleteProfile(
    @q_2(name = "profile_type") val profileType: String,
  ) : Event {
    override val name = "delete_profile"
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @v_2(generateAdapter = true)
  data class OpenPushNotification(
    @q_2(name = "linked_item_id") val linkedItemId: String?,
    @q_2(name = "linked_item_type") val linkedItemType: String?,
  ) : Event {
    override val name = "open_push_notification"
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  /**
   * Banner id and title may be null, but the linked item id and type must always be given.
   */
  @v_2(generateAdapter = true)
  data class OpenBanner(
    @q_2(name = "banner_id") val bannerId: String?,
    @q_2(name = "banner_title") val bannerTitle: String?,
    @q_2(name = "linked_item_id") val linkedItemId: String,
    @q_2(name = "linked_item_type") val linkedItemType: String,
  ) : Event {
    override val name = "open_banner"
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @v_2(generateAdapter = true)
  data class Search(
    @q_2(name = "search_query") val searchQuery: String
  ) : Event {
    override val name = "search"
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @v_2(generateAdapter = true)
  data class PurchaseBook(
    @q_2(name = "author_id") val authorId: String?,
    @q_2(name = "author_name") val authorName: String?,
    @q_2(name = "narrator_id") val narratorId: String?,
    @q_2(name = "narrator_name") val narratorName: String?,
    @q_2(name = "release_id") val releaseId: String,
    @q_2(name = "release_title") val releaseTitle: String,
    @q_2(name = "series_id") val seriesId: String?,
    @q_2(name = "series_title") val seriesTitle: String?,
    @q_2(name = "isbn") val isbn: String?,
    @q_2(name = "genres") val genres: String?)
  : Event {
    override val name = "purchase_book"
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  /**
   * Every field is nullable, so a report can be sent when nothing is playing.
   */
  @v_2(generateAdapter = true)
  data class ReportProblem(
    @q_2(name = "now_playing_release_id") val nowPlayingReleaseId: String?,
    @q_2(name = "now_playing_release_progress") val nowPlayingReleaseProgress: Int?,
    @q_2(name = "now_playing_release_title") val nowPlayingReleaseTitle: String?,
    @q_2(name = "now_playing_track_id") val nowPlayingTrackId: String?,
    @q_2(name = "now_playing_track_progress") val nowPlayingTrackProgress: Int?)
  : Event {
    override val name = "report_problem"
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @v_2(generateAdapter = true)
  data class Play(
    @q_2(name = "author_id") val authorId: String?,
    @q_2(name = "author_name") val authorName: String?,
    @q_2(name = "narrator_id") val narratorId: String?,
    @q_2(name = "narrator_name") val narratorName: String?,
    @q_2(name = "release_id") val releaseId: String,
    @q_2(name = "release_title") val releaseTitle: String,
    @q_2(name = "series_id") val seriesId: String?,
    @q_2(name = "series_title") val seriesTitle: String?,
    @q_2(name = "playback_rate") val playbackRate: BigDecimal,
    @q_2(name = "playback_trigger") val playbackTrigger: String?,
    @q_2(name = "isbn") val isbn: String?,
    @q_2(name = "genres") val genres: String?,
  ) : Event {
    override val name = "play"
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  /**
   * Unlike Play, playbackTrigger is non-null here, so every sample play must supply a trigger.
   */
  @v_2(generateAdapter = true)
  data class PlaySample(
    @q_2(name = "author_id") val authorId: String?,
    @q_2(name = "author_name") val authorName: String?,
    @q_2(name = "narrator_id") val narratorId: String?,
    @q_2(name = "narrator_name") val narratorName: String?,
    @q_2(name = "release_id") val releaseId: String,
    @q_2(name = "release_title") val releaseTitle: String,
    @q_2(name = "series_id") val seriesId: String?,
    @q_2(name = "series_title") val seriesTitle: String?,
    @q_2(name = "playback_rate") val playbackRate: BigDecimal,
    @q_2(name = "playback_trigger") val playbackTrigger: String,
    @q_2(name = "isbn") val isbn: String?,
    @q_2(name = "genres") val genres: String?,
  ) : Event {
    override val name = "play_sample"
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  /**
   * The same fields as Finish minus nothing but with playbackRate first; property order does not
   * affect the keys, which come from the annotations.
   */
  @v_2(generateAdapter = true)
  data class AdjustSpeed(
    @q_2(name = "playback_rate") val playbackRate: BigDecimal,
    @q_2(name = "narrator_id") val narratorId: String?,
    @q_2(name = "narrator_name") val narratorName: String?,
    @q_2(name = "release_id") val releaseId: String,
    @q_2(name = "release_title") val releaseTitle: String,
    @q_2(name = "isbn") val isbn: String?,
    @q_2(name = "genres") val genres: String?,
    @q_2(name = "author_id") val authorId: String?,
    @q_2(name = "author_name") val authorName: String?,
    @q_2(name = "series_id") val seriesId: String?,
    @q_2(name = "series_title") val seriesTitle: String?
  ) : Event {
    override val name = "adjust_speed"
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  abstract class EmptyPayloadEvent : Event {
    /**
     * Both members are final, so every subclass reports this same name with an empty payload, and
     * subclasses cannot change either one.
     */
    final override val name = "suppress_profile_selector"
    /**
     * Returns without touching moshi or EventMapper, so no adapter is needed for this type.
     */
    final override fun toMap(moshi: J_2): Map<String, *> = emptyMap<String, Any?>()

    /**
     * Use this shared instance rather than declaring new subclasses, which could only repeat the
     * same name and payload.
     */
    object Singleton : EmptyPayloadEvent()
  }

  @v_2(generateAdapter = true)
  data class Finish(
    @q_2(name = "author_id") val authorId: String?,
    @q_2(name = "author_name") val authorName: String?,
    @q_2(name = "narrator_id") val narratorId: String?,
    @q_2(name = "narrator_name") val narratorName: String?,
    @q_2(name = "release_id") val releaseId: String,
    @q_2(name = "release_title") val releaseTitle: String,
    @q_2(name = "series_id") val seriesId: String?,
    @q_2(name = "series_title") val seriesTitle: String?,
    @q_2(name = "playback_rate") val playbackRate: BigDecimal,
    @q_2(name = "isbn") val isbn: String?,
    @q_2(name = "genres") val genres: String?
  ) : Event {
    override val name = "finish"
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  /**
   * indexInCollection is a String, not a number, and is passed through as given.
   */
  @v_2(generateAdapter = true)
  data class OpenReleaseFromEndOfReleaseScreen(
    @q_2(name = "author_id") val authorId: String?,
    @q_2(name = "author_name") val authorName: String?,
    @q_2(name = "narrator_id") val narratorId: String?,
    @q_2(name = "narrator_name") val narratorName: String?,
    @q_2(name = "release_id") val releaseId: String,
    @q_2(name = "release_title") val releaseTitle: String,
    @q_2(name = "series_id") val seriesId: String?,
    @q_2(name = "series_title") val seriesTitle: String?,
    @q_2(name = "index_in_collection") val indexInCollection: String,
    @q_2(name = "isbn") val isbn: String?,
    @q_2(name = "genres") val genres: String?
  ) : Event {
    /**
     * The tracked name mentions a recommended release, which the class name leaves out.
     */
    override val name = "open_recommended_release_from_end_of_release_screen"
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @v_2(generateAdapter = true)
  data class StartBook(
    @q_2(name = "author_id") val authorId: String?,
    @q_2(name = "author_name") val authorName: String?,
    @q_2(name = "narrator_id") val narratorId: String?,
    @q_2(name = "narrator_name") val narratorName: String?,
    @q_2(name = "release_id") val releaseId: String,
    @q_2(name = "release_title") val releaseTitle: String,
    @q_2(name = "series_id") val seriesId: String?,
    @q_2(name = "series_title") val seriesTitle: String?,
    @q_2(name = "playback_rate") val playbackRate: BigDecimal,
    @q_2(name = "isbn") val isbn: String?,
    @q_2(name = "genres") val genres: String?
  ) : Event {
    override val name = "start_book"
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @v_2(generateAdapter = true)
  data class OpenTab(
      @q_2(name = "type") val type: String
  ) : Event {
    override val name = "open_tab"
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @v_2(generateAdapter = true)
  data class AddBookmark(
    @q_2(name = "author_id") val authorId: String?,
    @q_2(name = "author_name") val authorName: String?,
    @q_2(name = "narrator_id") val narratorId: String?,
    @q_2(name = "narrator_name") val narratorName: String?,
    @q_2(name = "release_id") val releaseId: String,
    @q_2(name = "release_title") val releaseTitle: String,
    @q_2(name = "series_id") val seriesId: String?,
    @q_2(name = "series_title") val seriesTitle: String?,
    @q_2(name = "isbn") val isbn: String?,
    @q_2(name = "genres") val genres: String?,
  ) : Event {
    override val name = "add_bookmark"
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @v_2(generateAdapter = true)
  data class AddToWishlist(
    @q_2(name = "author_id") val authorId: String?,
    @q_2(name = "author_name") val authorName: String?,
    @q_2(name = "narrator_id") val narratorId: String?,
    @q_2(name = "narrator_name") val narratorName: String?,
    @q_2(name = "release_id") val releaseId: String,
    @q_2(name = "release_title") val releaseTitle: String,
    @q_2(name = "series_id") val seriesId: String?,
    @q_2(name = "series_title") val seriesTitle: String?,
    @q_2(name = "isbn") val isbn: String?,
    @q_2(name = "genres") val genres: String?,
  ) : Event {
    /**
     * Written with underscores between "wish" and "list", unlike the class name.
     */
    override val name = "add_to_wish_list"
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @v_2(generateAdapter = true)
  data class AddToBookshelf(
    @q_2(name = "author_id") val authorId: String?,
    @q_2(name = "author_name") val authorName: String?,
    @q_2(name = "narrator_id") val narratorId: String?,
    @q_2(name = "narrator_name") val narratorName: String?,
    @q_2(name = "release_id") val releaseId: String,
    @q_2(name = "release_title") val releaseTitle: String,
    @q_2(name = "series_id") val seriesId: String?,
    @q_2(name = "series_title") val seriesTitle: String?,
    @q_2(name = "isbn") val isbn: String?,
    @q_2(name = "genres") val genres: String?,
  ) : Event {
    override val name = "add_to_bookshelf"
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @v_2(generateAdapter = true)
  data class AddToFavorites(
    @q_2(name = "author_id") val authorId: String?,
    @q_2(name = "author_name") val authorName: String?,
    @q_2(name = "narrator_id") val narratorId: String?,
    @q_2(name = "narrator_name") val narratorName: String?,
    @q_2(name = "release_id") val releaseId: String,
    @q_2(name = "release_title") val releaseTitle: String,
    @q_2(name = "series_id") val seriesId: String?,
    @q_2(name = "series_title") val seriesTitle: String?,
    @q_2(name = "isbn") val isbn: String?,
    @q_2(name = "genres") val genres: String?,
  ) : Event {
    /**
     * The tracked name is "favourite" and is not derived from the class name AddToFavorites.
     */
    override val name = "favourite"
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @v_2(generateAdapter = true)
  data class Download(
    @q_2(name = "author_id") val authorId: String?,
    @q_2(name = "author_name") val authorName: String?,
    @q_2(name = "narrator_id") val narratorId: String?,
    @q_2(name = "narrator_name") val narratorName: String?,
    @q_2(name = "release_id") val releaseId: String,
    @q_2(name = "release_title") val releaseTitle: String,
    @q_2(name = "series_id") val seriesId: String?,
    @q_2(name = "series_title") val seriesTitle: String?,
    @q_2(name = "isbn") val isbn: String?,
    @q_2(name = "genres") val genres: String?,
  ) : Event {
    override val name = "download"
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @v_2(generateAdapter = true)
  data class LeaveRating(
    @q_2(name = "value") val value: Int,
    @q_2(name = "note") val note: String?,
    @q_2(name = "author_id") val authorId: String?,
    @q_2(name = "author_name") val authorName: String?,
    @q_2(name = "narrator_id") val narratorId: String?,
    @q_2(name = "narrator_name") val narratorName: String?,
    @q_2(name = "release_id") val releaseId: String,
    @q_2(name = "release_title") val releaseTitle: String,
    @q_2(name = "series_id") val seriesId: String?,
    @q_2(name = "series_title") val seriesTitle: String?,
    @q_2(name = "isbn") val isbn: String?,
    @q_2(name = "genres") val genres: String?,
  ) : Event {
    override val name = "leave_rating"
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  @v_2(generateAdapter = true)
  data class ShareRelease(
    @q_2(name = "author_id") val authorId: String?,
    @q_2(name = "author_name") val authorName: String?,
    @q_2(name = "narrator_id") val narratorId: String?,
    @q_2(name = "narrator_name") val narratorName: String?,
    @q_2(name = "release_id") val releaseId: String,
    @q_2(name = "release_title") val releaseTitle: String,
    @q_2(name = "series_id") val seriesId: String?,
    @q_2(name = "series_title") val seriesTitle: String?,
    @q_2(name = "isbn") val isbn: String?,
    @q_2(name = "genres") val genres: String?,
    @q_2(name = "medium") val medium: String?
  ) : Event {
    override val name = "share_release"
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  /**
   * Unlike most release events, this one has no series fields, so there are no series keys in its
   * map.
   */
  @v_2(generateAdapter = true)
  data class SnoozeTimer(
    @q_2(name = "time_interval") val timeInterval: Int,
    @q_2(name = "author_id") val authorId: String?,
    @q_2(name = "author_name") val authorName: String?,
    @q_2(name = "narrator_id") val narratorId: String?,
    @q_2(name = "narrator_name") val narratorName: String?,
    @q_2(name = "release_id") val releaseId: String,
    @q_2(name = "release_title") val releaseTitle: String,
    @q_2(name = "isbn") val isbn: String?,
    @q_2(name = "genres") val genres: String?
  ) : Event {
    override val name = "snooze_timer"
    override fun toMap(moshi: J_2): Map<String, *> = EventMapper.toMap(this, moshi)
  }

  /**
   * Shared by every data class event; EmptyPayloadEvent is the only type here that does not use
   * it.
   */
  object EventMapper {
    // Serializes the event through its adapter into a JSON value tree and returns the root object.
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun toMap(event: Event, moshi: J_2): Map<String, *> {
      // The adapter is looked up by the runtime class rather than by Event, so each data class
      // serializes its own properties instead of an empty interface view.
      val adapter = moshi.a<Event>(event.javaClass, b_2.a)
      // A fresh writer is created on every call, so two calls never share writer state.
      val writer = F_2()
      val root = try {
        adapter.g(writer, event)
        val stackSize = writer.a
        // 7 marks a non-empty document scope.
        if (stackSize > 1 || stackSize == 1 && writer.c[stackSize - 1] != 7) {
          // Failing here stops a partial tree from being returned as if it were a complete map.
          throw IllegalStateException("Incomplete document")
        }
        // The root is read only after the check above has passed.
        writer.s[0]
      } catch (e: IOException) {
        // AssertionError is an Error rather than an Exception, so a caller catching Exception will
        // not stop it; the IOException is kept as its cause.
        throw AssertionError(e)
      }
      // The cast is unchecked; if the root is not a map, the failure shows up here or later when
      // an entry is read as a String key.
      return root as Map<String, *>
    }
  }
}
