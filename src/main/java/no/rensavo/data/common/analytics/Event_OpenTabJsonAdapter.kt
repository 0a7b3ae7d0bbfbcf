/*
 * Reads and writes Event.OpenTab as a JSON object whose only key, "type", is a required string.
 * fromJson collects it into a local, builds the event after the object closes, and toJson writes
 * it back under the same key.
 */
package no.rensavo.data.common.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Event_OpenTabJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Event.OpenTab>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "type")

    public override fun toString(): String =
            buildString(35) { append("GeneratedJsonAdapter(Event.OpenTab)") }

    public override fun fromJson(reader: JsonReader): Event.OpenTab {
        var type: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"type":null} fails here with unexpectedNull. {"type":"a","x":[1]}
                // yields type "a", and the unknown "x" is skipped through the -1 branch.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} reaches this point with type still null, so it fails with
        // missingProperty.
        return Event.OpenTab(
                type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Event.OpenTab?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
