/*
 * Converts BalanceDto to and from a JSON object with an integer "amount" and a string "unit", both
 * of which are required. The constructor asks the Moshi instance for one adapter per field.
 * fromJson collects the fields in whatever order they arrive, skips unknown names, and builds the
 * DTO only after the closing brace. toJson writes both names in a fixed order.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class BalanceDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BalanceDto>() {
    /**
     * The position of each name here is the index selectName returns, so 0 means "amount" and 1
     * means "unit"; reordering this list without changing the when branches below would mix the
     * fields up.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "amount",
            "unit",
        )

    private val amountAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "amount",
        )

    private val unitAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "unit",
        )

    override fun fromJson(reader: JsonReader): BalanceDto {
        var amount: Int? = null
        var unit: String? = null
        reader.beginObject()
        // A name that appears twice overwrites the earlier value, so {"amount": 1, "amount": 2,
        // "unit": "kr"} yields amount 2.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> amount =
                    this.amountAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "amount",
                            "amount",
                            reader,
                        )
                1 -> unit =
                    this.unitAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "unit",
                            "unit",
                            reader,
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are checked only here, after the whole object has been consumed, so {"unit":
        // "kr"} reads cleanly and then fails with missingProperty for amount.
        return BalanceDto(
            amount =
                amount ?: throw missingProperty(
                    "amount",
                    "amount",
                    reader,
                ),
            unit =
                unit ?: throw missingProperty(
                    "unit",
                    "unit",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BalanceDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        this.amountAdapter.toJson(writer, value.amount)
        writer.name("unit")
        this.unitAdapter.toJson(writer, value.unit)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BalanceDto)"
}
