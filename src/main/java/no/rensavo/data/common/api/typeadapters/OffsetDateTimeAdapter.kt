/*
 * Converts OffsetDateTime to and from ISO-8601 strings carrying an offset; JSON null or an
 * unparseable string reads as null, and a null value writes nothing.
 */
package no.rensavo.data.common.api.typeadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

class OffsetDateTimeAdapter : JsonAdapter<OffsetDateTime>() {
    private val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    @FromJson
    override fun fromJson(reader: JsonReader): OffsetDateTime? =
        if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull()
        } else {
            runCatching {
                // Text without an offset, such as a plain local date-time, fails here; the parsed
                // offset is kept, not shifted to UTC.
                OffsetDateTime.parse(reader.nextString(), formatter)
            }.getOrNull()
        }

    @ToJson
    override fun toJson(writer: JsonWriter, time: OffsetDateTime?) { time?.let { writer.value(time.format(formatter)) } }
}
