/*
 * Converts LocalDateTimeDto to and from a JSON string shaped yyyy-MM-dd HH:mm:ss, with a space
 * separator and a 24-hour clock. Reading and writing share one formatter.
 */
package no.rensavo.sdk.android.apiclient.data.common.api.typeadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import dates.LocalDateTimeDto
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class LocalDateTimeDtoAdapter : JsonAdapter<LocalDateTimeDto>() {
    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

    // Null and unparseable values are both read as null
    @FromJson
    override fun fromJson(reader: JsonReader): LocalDateTimeDto? {
        return Result.runCatching {
            // A JSON null is consumed here and leaves value null. LocalDateTime.parse then throws
            // on null, and runCatching turns that into a null result.
            val value: String? = if (reader.peek() == JsonReader.Token.NULL) {
                reader.nextNull<Unit>()
                null
            } else reader.nextString()
            // Text in ISO form with a T separator does not match this pattern, so it is read as
            // null.
            val localDateTime = LocalDateTime.parse(value, formatter)
            LocalDateTimeDto(localDateTime)
        }.getOrNull()
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: LocalDateTimeDto?) {
        if (value != null) {
            writer.value(value.dateTime.format(formatter))
        } else {
            writer.nullValue()
        }
    }
}
