/*
 * Converts SubscriptionsCollectionResultDto to and from a JSON object whose "subscriptions" key
 * holds an array. The list adapter is requested from Moshi for the parameterized type
 * List<SubscriptionDto>, so array handling and the conversion of each element are delegated to
 * Moshi. fromJson skips other keys and throws if the array is null or absent. An empty array is
 * accepted and yields an empty list.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SubscriptionsCollectionResultDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubscriptionsCollectionResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("subscriptions")

    /**
     * newParameterizedType keeps the element type, which a plain List::class.java lookup would
     * lose to erasure.
     */
    private val listAdapter: JsonAdapter<List<SubscriptionDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SubscriptionDto::class.java), emptySet(), "subscriptions")

    override fun fromJson(reader: JsonReader): SubscriptionsCollectionResultDto? {
        var subscriptions: List<SubscriptionDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> subscriptions =
                    listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptions", "subscriptions",
                        reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SubscriptionsCollectionResultDto(
            subscriptions = subscriptions ?: throw Util.missingProperty("subscriptions", "subscriptions",
                reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionsCollectionResultDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscriptions")
        // The list is written through the same adapter, so each element goes out as its
        // SubscriptionDto JSON object.
        listAdapter.toJson(writer, value_.subscriptions)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SubscriptionsCollectionResultDto)"
}
