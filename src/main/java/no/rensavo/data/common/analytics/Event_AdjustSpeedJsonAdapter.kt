package no.rensavo.data.common.analytics

import f7.G_2
import f7.J_2
import f7.u_2
import f7.z_2
import g7.b_2
import java.math.BigDecimal

/**
 * Three keys are required: playback_rate, release_id and release_title. The other eight may be
 * absent or null.
 */
class Event_AdjustSpeedJsonAdapter(moshi: J_2) : u_2<Event.AdjustSpeed>() {
  /**
   * Unlike the bookmark-style events, playback_rate comes first, so the branch numbers differ: 3
   * is release_id here, not 4.
   */
  private val options: z_2.a_2 =
      z_2.a_2.a("playback_rate", "narrator_id", "narrator_name", "release_id",
      "release_title", "isbn", "genres", "author_id", "author_name", "series_id", "series_title")

  /**
   * playbackRate is read as BigDecimal, not a floating-point type.
   */
  private val decimalAdapter: u_2<BigDecimal?> = moshi.b(BigDecimal::class.java, emptySet(),
      "playbackRate")

  /**
   * Shared by all eight optional String fields, so changing it changes them all.
   */
  private val narratorIdAdapter: u_2<String?> = moshi.b(String::class.java, emptySet(),
      "narratorId")

  private val releaseIdAdapter: u_2<String?> = moshi.b(String::class.java, emptySet(),
      "releaseId")

  override fun a(reader: z_2): Event.AdjustSpeed {
    var playbackRate: BigDecimal? = null
    var narratorId: String? = null
    var narratorName: String? = null
    var releaseId: String? = null
    var releaseTitle: String? = null
    var isbn: String? = null
    var genres: String? = null
    var authorId: String? = null
    var authorName: String? = null
    var seriesId: String? = null
    var seriesTitle: String? = null
    reader.f()
    while (reader.F()) {
      // A repeated key overwrites the value read earlier.
      when (reader.k0(options)) {
        -1 -> {
          reader.s0()
          reader.z0()
        }
        // An explicit null for a required key throws here, during the read. A key that never
        // appears throws only after the loop.
        0 -> playbackRate = decimalAdapter.a(reader)
            ?: throw b_2.l("playbackRate", "playback_rate", reader)
        1 -> narratorId = narratorIdAdapter.a(reader)
        2 -> narratorName = narratorIdAdapter.a(reader)
        3 -> releaseId = releaseIdAdapter.a(reader)
            ?: throw b_2.l("releaseId", "release_id", reader)
        4 -> releaseTitle = releaseIdAdapter.a(reader)
            ?: throw b_2.l("releaseTitle", "release_title", reader)
        5 -> isbn = narratorIdAdapter.a(reader)
        6 -> genres = narratorIdAdapter.a(reader)
        7 -> authorId = narratorIdAdapter.a(reader)
        8 -> authorName = narratorIdAdapter.a(reader)
        9 -> seriesId = narratorIdAdapter.a(reader)
        10 -> seriesTitle = narratorIdAdapter.a(reader)
        else -> continue
      }
    }
    reader.m()
    // A required field still null here was never present. The error names both the property and
    // the JSON key.
    return Event.AdjustSpeed(
        playbackRate = playbackRate ?: throw b_2.f("playbackRate", "playback_rate", reader),
        narratorId = narratorId,
        narratorName = narratorName,
        releaseId = releaseId ?: throw b_2.f("releaseId", "release_id", reader),
        releaseTitle = releaseTitle ?: throw b_2.f("releaseTitle", "release_title", reader),
        isbn = isbn,
        genres = genres,
        authorId = authorId,
        authorName = authorName,
        seriesId = seriesId,
        seriesTitle = seriesTitle
    )
  }

  /**
   * Writes all eleven keys in the options order, with optional nulls passed through. A null event
   * throws instead.
   */
  override fun g(writer: G_2, value_: Event.AdjustSpeed?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.f()
    writer.I("playback_rate")
    decimalAdapter.g(writer, value_.playbackRate)
    writer.I("narrator_id")
    narratorIdAdapter.g(writer, value_.narratorId)
    writer.I("narrator_name")
    narratorIdAdapter.g(writer, value_.narratorName)
    writer.I("release_id")
    releaseIdAdapter.g(writer, value_.releaseId)
    writer.I("release_title")
    releaseIdAdapter.g(writer, value_.releaseTitle)
    writer.I("isbn")
    narratorIdAdapter.g(writer, value_.isbn)
    writer.I("genres")
    narratorIdAdapter.g(writer, value_.genres)
    writer.I("author_id")
    narratorIdAdapter.g(writer, value_.authorId)
    writer.I("author_name")
    narratorIdAdapter.g(writer, value_.authorName)
    writer.I("series_id")
    narratorIdAdapter.g(writer, value_.seriesId)
    writer.I("series_title")
    narratorIdAdapter.g(writer, value_.seriesTitle)
    writer.v()
  }

  /**
   * Capacity 39 = 21 for "GeneratedJsonAdapter(" + 17 for "Event.AdjustSpeed" + 1 for ')'.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(")
      append("Event.AdjustSpeed")
      append(')')
    }
}
