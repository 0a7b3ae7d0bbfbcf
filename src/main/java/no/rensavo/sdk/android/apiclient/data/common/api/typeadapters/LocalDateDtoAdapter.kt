/*
 * Converts LocalDateDto to and from a JSON string of the form yyyy-MM-dd. JSON null maps to null
 * in both directions.
 */
package no.rensavo.sdk.android.apiclient.data.common.api.typeadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import dates.LocalDateDto
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

class LocalDateDtoAdapter : JsonAdapter<LocalDateDto>() {
    private val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ENGLISH)

    @FromJson
    override fun fromJson(reader: JsonReader): LocalDateDto? {
        return if (reader.peek() == JsonReader.Token.NULL) {
            // The null token has to be consumed, or the reader would stay stuck on it.
            reader.nextNull<Unit>()
            null
        } else {
            // Values that cannot be parsed are read as null
            Result.runCatching {
                // nextString runs before parsing, so the value is consumed even when parsing
                // fails, and the reader stays in step. LocalDate.parse expects ISO local dates,
                // which is the same shape the formatter writes.
                val localDate = LocalDate.parse(reader.nextString())
                LocalDateDto(localDate)
            }.getOrNull()
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: LocalDateDto?) {
        if (value != null) {
            writer.value(value.date.format(formatter))
        } else {
            writer.nullValue()
        }
    }
}
