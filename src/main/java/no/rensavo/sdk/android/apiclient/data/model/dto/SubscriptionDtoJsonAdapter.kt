/*
 * Reads and writes SubscriptionDto as a flat JSON object with snake_case keys, using three shared
 * adapters from Moshi: one String adapter for id and product_id, one LocalDateTimeDto adapter for
 * all three dates, and one primitive int adapter for state. fromJson fills nullable locals as keys
 * arrive in any order and skips unknown keys. It then requires id, productId and state, and leaves
 * the dates null if they are absent. toJson writes all six keys in declaration order.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import dates.LocalDateTimeDto

public class SubscriptionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionDto>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches 0 to 5
     * must follow this order; for example, "state" is index 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "product_id", "start_date", "expiry_date",
        "next_billing_date", "state")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val dateAdapter: JsonAdapter<LocalDateTimeDto?> = moshi.adapter(LocalDateTimeDto::class.java, emptySet(),
        "startDate")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
        "state")

    override fun fromJson(reader: JsonReader): SubscriptionDto? {
        var id: String? = null
        var productId: String? = null
        var startDate: LocalDateTimeDto? = null
        var expiryDate: LocalDateTimeDto? = null
        var nextBillingDate: LocalDateTimeDto? = null
        // Kept as Int? so a missing state can be detected; a received 0 is a valid value and
        // passes the final check.
        var state: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // Util messages take the Kotlin property name first and the JSON key second, here
                // productId and product_id.
                1 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
                    "product_id", reader)
                // Date fields have no null guard, so an explicit JSON null and an absent key both
                // leave the field null.
                2 -> startDate = dateAdapter.fromJson(reader)
                3 -> expiryDate = dateAdapter.fromJson(reader)
                4 -> nextBillingDate = dateAdapter.fromJson(reader)
                5 -> state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
                    reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SubscriptionDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
            startDate = startDate,
            expiryDate = expiryDate,
            nextBillingDate = nextBillingDate,
            state = state ?: throw Util.missingProperty("state", "state", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("start_date")
        dateAdapter.toJson(writer, value_.startDate)
        writer.name("expiry_date")
        dateAdapter.toJson(writer, value_.expiryDate)
        writer.name("next_billing_date")
        dateAdapter.toJson(writer, value_.nextBillingDate)
        writer.name("state")
        intAdapter.toJson(writer, value_.state)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SubscriptionDto)"
}
