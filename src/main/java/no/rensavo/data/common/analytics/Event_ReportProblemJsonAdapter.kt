/*
 * Converts Event.ReportProblem to and from a JSON object with five optional keys: three strings
 * and two integer progress values. fromJson stores whatever of them it finds and skips unknown
 * keys. No required-field checks follow, so an empty object {} yields an event with every field
 * null. toJson writes all five keys back in the order of the options table.
 */
package no.rensavo.data.common.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Event_ReportProblemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Event.ReportProblem>() {
    /**
     * The index of each name is its branch number in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("now_playing_release_id",
            "now_playing_release_progress", "now_playing_release_title", "now_playing_track_id",
            "now_playing_track_progress")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "nowPlayingReleaseId")

    /**
     * javaObjectType gives java.lang.Integer rather than primitive int, so the adapter can
     * represent JSON null as a null Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "nowPlayingReleaseProgress")

    public override fun toString(): String =
            buildString(41) { append("GeneratedJsonAdapter(Event.ReportProblem)") }

    public override fun fromJson(reader: JsonReader): Event.ReportProblem {
        var nowPlayingReleaseId: String? = null
        var nowPlayingReleaseProgress: Int? = null
        var nowPlayingReleaseTitle: String? = null
        var nowPlayingTrackId: String? = null
        var nowPlayingTrackProgress: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    nowPlayingReleaseId = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    // A JSON null keeps the progress null. A number that is not a whole value
                    // within Int range makes the read fail.
                    nowPlayingReleaseProgress = nullableIntAdapter.fromJson(reader)
                }
                2 -> {
                    nowPlayingReleaseTitle = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    nowPlayingTrackId = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    nowPlayingTrackProgress = nullableIntAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // All fields are nullable, so whatever was read, or null if absent, goes straight into the
        // event.
        reader.endObject()
        return Event.ReportProblem(
                nowPlayingReleaseId = nowPlayingReleaseId,
                nowPlayingReleaseProgress = nowPlayingReleaseProgress,
                nowPlayingReleaseTitle = nowPlayingReleaseTitle,
                nowPlayingTrackId = nowPlayingTrackId,
                nowPlayingTrackProgress = nowPlayingTrackProgress
        )
    }

    /**
     * Only a null event itself is rejected; null fields inside it are handed to the writer, whose
     * serializeNulls setting decides whether they appear.
     */
    public override fun toJson(writer: JsonWriter, value_: Event.ReportProblem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("now_playing_release_id")
        nullableStringAdapter.toJson(writer, value_.nowPlayingReleaseId)
        writer.name("now_playing_release_progress")
        nullableIntAdapter.toJson(writer, value_.nowPlayingReleaseProgress)
        writer.name("now_playing_release_title")
        nullableStringAdapter.toJson(writer, value_.nowPlayingReleaseTitle)
        writer.name("now_playing_track_id")
        nullableStringAdapter.toJson(writer, value_.nowPlayingTrackId)
        writer.name("now_playing_track_progress")
        nullableIntAdapter.toJson(writer, value_.nowPlayingTrackProgress)
        writer.endObject()
    }
}
