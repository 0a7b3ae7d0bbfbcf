/*
 * Converts LocalDate to and from yyyy-MM-dd JSON strings; JSON null and any unparseable string
 * both read as null rather than throwing, and a null date writes nothing.
 */
package no.rensavo.data.common.api.typeadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

class LocalDateAdapter : JsonAdapter<LocalDate>() {
    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ENGLISH)

    @FromJson
    override fun fromJson(reader: JsonReader): LocalDate? =
        if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull()
        } else {
            runCatching {
                // Uses LocalDate's default ISO parser, not formatter, so the same zero-padded
                // year-month-day shape is expected.
                LocalDate.parse(reader.nextString())
            }.getOrNull()
        }

    @ToJson
    override fun toJson(writer: JsonWriter, date: LocalDate?) { date?.let { writer.value(date.format(formatter)) } }
}
