/*
 * Reads and writes Event.Search as a JSON object with one required string key, "search_query".
 * fromJson skips any other key and fails if the query is null or absent. toJson writes the query
 * back under that key.
 */
package no.rensavo.data.common.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Event_SearchJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Event.Search>() {
    private val options: JsonReader.Options = JsonReader.Options.of("search_query")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "searchQuery")

    public override fun toString(): String =
            buildString(34) { append("GeneratedJsonAdapter(Event.Search)") }

    public override fun fromJson(reader: JsonReader): Event.Search {
        var searchQuery: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"search_query":"abc"} yields searchQuery "abc", while
                // {"search_query":null} throws unexpectedNull here.
                0 -> searchQuery = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchQuery",
                        "search_query", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without search_query, such as {"q":"abc"}, reaches this point with searchQuery
        // still null and fails with missingProperty.
        return Event.Search(
                searchQuery = searchQuery ?: throw Util.missingProperty("searchQuery", "search_query",
                        reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Event.Search?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("search_query")
        stringAdapter.toJson(writer, value_.searchQuery)
        writer.endObject()
    }
}
