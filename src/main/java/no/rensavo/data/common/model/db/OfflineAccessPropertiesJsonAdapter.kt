/*
 * Converts OfflineAccessProperties to and from a JSON object: fromJson reads expiry_date and skips
 * every other key, and toJson writes only expiry_date.
 */
package no.rensavo.data.common.model.db

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.time.OffsetDateTime

class OfflineAccessPropertiesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OfflineAccessProperties>() {
    private val options: JsonReader.Options = JsonReader.Options.of("expiry_date")

    /**
     * Resolved from the Moshi instance, so the timestamp format and its null handling depend on
     * the adapter registered there for OffsetDateTime.
     */
    private val expiryDateAdapter: JsonAdapter<OffsetDateTime?> = moshi.adapter(OffsetDateTime::class.java,
        emptySet(), "expiryDate")

    override fun fromJson(reader: JsonReader): OfflineAccessProperties {
        reader.beginObject()
        var expiryDate: OffsetDateTime? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing key leaves expiryDate null; a repeated key keeps the last value.
                0 -> expiryDate = expiryDateAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume unknown names, so the name and the value are
                    // skipped separately.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return OfflineAccessProperties(
            expiryDate = expiryDate
            )
    }

    override fun toJson(writer: JsonWriter, value: OfflineAccessProperties?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expiry_date")
        expiryDateAdapter.toJson(writer, value.expiryDate)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OfflineAccessProperties)"
}
