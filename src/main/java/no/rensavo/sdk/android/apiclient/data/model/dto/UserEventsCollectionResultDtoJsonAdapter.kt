/*
 * Converts UserEventsCollectionResultDto to and from JSON. Each list element is delegated to the
 * UserEventDto adapter that Moshi resolves for List<UserEventDto>. fromJson requires the events
 * key to be present with a non-null value and skips every other key. toJson writes only events.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

internal class UserEventsCollectionResultDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserEventsCollectionResultDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "events"
    )

    /**
     * Types.newParameterizedType keeps the element type that List::class.java alone would erase,
     * which lets Moshi pick the per-event adapter.
     */
    private val eventsAdapter: JsonAdapter<List<UserEventDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, UserEventDto::class.java),
        emptySet(),
        "events"
    )

    override fun fromJson(reader: JsonReader): UserEventsCollectionResultDto {
        var events: List<UserEventDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If events appears twice, the later value replaces the earlier one.
                0 -> events = eventsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("events", "events", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unmatched name and its value are skipped, so the loop resumes at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching here with events still null means the key never appeared, which fails as a
        // missing property rather than an unexpected null.
        return UserEventsCollectionResultDto(
            events = events ?: throw Util.missingProperty("events", "events", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UserEventsCollectionResultDto?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("events")
        eventsAdapter.toJson(writer, value_.events)
        writer.endObject()
    }

    /**
     * 51 = 21 for the prefix + 29 for the class name + 1 for the parenthesis, the exact result
     * length.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(")
        append("UserEventsCollectionResultDto")
        append(')')
    }
}
