/*
 * Converts CollectionEntryProperties to and from a JSON object: fromJson keeps in_collection
 * through the boxed Boolean adapter and skips every other key, and toJson writes that key with the
 * same adapter.
 */
package no.rensavo.data.common.model.db

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CollectionEntryPropertiesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CollectionEntryProperties>() {
    /**
     * selectName returns 0 for in_collection and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("in_collection")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
        "inCollection")

    override fun fromJson(reader: JsonReader): CollectionEntryProperties {
        reader.beginObject()
        // Stays null when the key is absent; if the key repeats, the last value wins.
        var inCollection: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> inCollection = booleanAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so both the name and its value
                    // must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return CollectionEntryProperties(
            inCollection = inCollection
            )
    }

    override fun toJson(writer: JsonWriter, value: CollectionEntryProperties?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("in_collection")
        booleanAdapter.toJson(writer, value.inCollection)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CollectionEntryProperties)"
}
