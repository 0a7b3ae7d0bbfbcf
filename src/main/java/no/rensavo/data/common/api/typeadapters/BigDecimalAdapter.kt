/*
 * Maps BigDecimal to a JSON string for Moshi; JSON null reads as null, and a null value writes
 * nothing.
 */
package no.rensavo.data.common.api.typeadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import java.math.BigDecimal

class BigDecimalAdapter : JsonAdapter<BigDecimal>() {
    @FromJson
    override fun fromJson(reader: JsonReader): BigDecimal? =
        if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull()
        } else {
            // nextString also accepts a bare number token; text that BigDecimal cannot parse
            // throws NumberFormatException.
            BigDecimal(reader.nextString())
        }

    @ToJson
    override fun toJson(writer: JsonWriter, value: BigDecimal?) { value?.let { writer.value(value.toString()) } }
}
