/*
 * Converts BalanceCollectionResultDto to and from a JSON object with the single key balances,
 * delegating each array element to the BalanceDto adapter that the Moshi instance provides at
 * construction. Reading rejects a null or missing array; writing emits the key and then the list.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BalanceCollectionResultDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BalanceCollectionResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("balances")

    private val balancesAdapter: JsonAdapter<List<BalanceDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BalanceDto::class.java),
        emptySet(), "balances"
    )

    override fun fromJson(reader: JsonReader): BalanceCollectionResultDto {
        var balances: List<BalanceDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If balances appears twice, the second array replaces the first.
                0 -> balances = balancesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "balances",
                    "balances", reader
                )
                -1 -> {
                    // skipName must come before skipValue, since the reader is still positioned on
                    // the unmatched name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BalanceCollectionResultDto(
            balances = balances ?: throw Util.missingProperty("balances", "balances", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: BalanceCollectionResultDto?) {
       if (value_ == null) {
           throw NullPointerException(
               "value_ was null! Wrap in .nullSafe() to write nullable values.")
       }
       writer.beginObject()
       writer.name("balances")
       balancesAdapter.toJson(writer, value_.balances)
       writer.endObject()
    }

    override fun toString(): String {
        // 48 is the exact length: 21 for the prefix, 26 for the class name and 1 for the bracket.
        return buildString(48) {
            append("GeneratedJsonAdapter(").append("BalanceCollectionResultDto")
                .append(')')
        }
    }
}
