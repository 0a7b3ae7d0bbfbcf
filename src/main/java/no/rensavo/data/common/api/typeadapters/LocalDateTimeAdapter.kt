/*
 * Converts LocalDateTime to and from strings shaped yyyy-MM-dd HH:mm:ss, with one formatter used
 * both ways; JSON null or a failed parse reads as null, and a null value writes nothing.
 */
package no.rensavo.data.common.api.typeadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class LocalDateTimeAdapter : JsonAdapter<LocalDateTime>() {
    /**
     * Space separator and whole seconds, so an ISO string with a T or a fraction fails and reads
     * as null.
     */
    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

    @FromJson
    override fun fromJson(reader: JsonReader): LocalDateTime? =
        if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull()
        } else {
            runCatching {
                LocalDateTime.parse(reader.nextString(), formatter)
            }.getOrNull()
        }

    @ToJson
    override fun toJson(writer: JsonWriter, time: LocalDateTime?) { time?.let { writer.value(time.format(formatter)) } }
}
