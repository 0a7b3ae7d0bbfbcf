package no.rensavo.data.common.analytics

import f7.G_2
import f7.J_2
import f7.u_2
import f7.z_2
import g7.b_2

/**
 * Only release_id and release_title are required; the other eight keys may be absent or null.
 */
class Event_AddToBookshelfJsonAdapter(moshi: J_2) : u_2<Event.AddToBookshelf>() {
  /**
   * Each when branch below is a position in this list, e.g. 5 is release_title. Reordering keys
   * without renumbering the branches misassigns fields.
   */
  private val options: z_2.a_2 =
      z_2.a_2.a("author_id", "author_name", "narrator_id", "narrator_name",
      "release_id", "release_title", "series_id", "series_title", "isbn", "genres")

  /**
   * Shared by all eight optional String fields, so changing it changes them all.
   */
  private val authorIdAdapter: u_2<String?> = moshi.b(String::class.java, emptySet(),
      "authorId")

  private val releaseIdAdapter: u_2<String?> = moshi.b(String::class.java, emptySet(),
      "releaseId")

  override fun a(reader: z_2): Event.AddToBookshelf {
    var authorId: String? = null
    var authorName: String? = null
    var narratorId: String? = null
    var narratorName: String? = null
    var releaseId: String? = null
    var releaseTitle: String? = null
    var seriesId: String? = null
    var seriesTitle: String? = null
    var isbn: String? = null
    var genres: String? = null
    reader.f()
    while (reader.F()) {
      // A repeated key overwrites the value read earlier.
      when (reader.k0(options)) {
        -1 -> {
          reader.s0()
          reader.z0()
        }
        0 -> authorId = authorIdAdapter.a(reader)
        1 -> authorName = authorIdAdapter.a(reader)
        2 -> narratorId = authorIdAdapter.a(reader)
        3 -> narratorName = authorIdAdapter.a(reader)
        // An explicit null for a required key throws here, during the read. A key that never
        // appears throws only after the loop.
        4 -> releaseId = releaseIdAdapter.a(reader)
            ?: throw b_2.l("releaseId", "release_id", reader)
        5 -> releaseTitle = releaseIdAdapter.a(reader)
            ?: throw b_2.l("releaseTitle", "release_title", reader)
        6 -> seriesId = authorIdAdapter.a(reader)
        7 -> seriesTitle = authorIdAdapter.a(reader)
        8 -> isbn = authorIdAdapter.a(reader)
        9 -> genres = authorIdAdapter.a(reader)
        else -> continue
      }
    }
    reader.m()
    // A required field still null here was never present. The error names both the property and
    // the JSON key.
    return Event.AddToBookshelf(
        authorId = authorId,
        authorName = authorName,
        narratorId = narratorId,
        narratorName = narratorName,
        releaseId = releaseId ?: throw b_2.f("releaseId", "release_id", reader),
        releaseTitle = releaseTitle ?: throw b_2.f("releaseTitle", "release_title", reader),
        seriesId = seriesId,
        seriesTitle = seriesTitle,
        isbn = isbn,
        genres = genres
    )
  }

  /**
   * Writes all ten keys in fixed order, with optional nulls passed through. A null event throws
   * instead.
   */
  override fun g(writer: G_2, value_: Event.AddToBookshelf?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.f()
    writer.I("author_id")
    authorIdAdapter.g(writer, value_.authorId)
    writer.I("author_name")
    authorIdAdapter.g(writer, value_.authorName)
    writer.I("narrator_id")
    authorIdAdapter.g(writer, value_.narratorId)
    writer.I("narrator_name")
    authorIdAdapter.g(writer, value_.narratorName)
    writer.I("release_id")
    releaseIdAdapter.g(writer, value_.releaseId)
    writer.I("release_title")
    releaseIdAdapter.g(writer, value_.releaseTitle)
    writer.I("series_id")
    authorIdAdapter.g(writer, value_.seriesId)
    writer.I("series_title")
    authorIdAdapter.g(writer, value_.seriesTitle)
    writer.I("isbn")
    authorIdAdapter.g(writer, value_.isbn)
    writer.I("genres")
    authorIdAdapter.g(writer, value_.genres)
    writer.v()
  }

  /**
   * Capacity 42 = 21 for "GeneratedJsonAdapter(" + 20 for "Event.AddToBookshelf" + 1 for ')'.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(")
      append("Event.AddToBookshelf")
      append(')')
    }
}
