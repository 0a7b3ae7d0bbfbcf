/*
 * Converts between JSON and BookmarkCollectionResultDto, an object whose one required key,
 * bookmarks, holds an array. Every element is read and written by the adapter Moshi supplies for
 * List<BookmarkDto>, so the rules for single bookmarks sit in that element adapter. fromJson
 * collects the list in a loop and checks that it was present only after the object is closed.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BookmarkCollectionResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BookmarkCollectionResultDto>() {
    /**
     * selectName returns 0 for bookmarks and -1 for any other key, so {"bookmarks":[],"next":2}
     * keeps the empty list and skips next.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookmarks")

    private val listOfBookmarkDtoAdapter: JsonAdapter<List<BookmarkDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BookmarkDto::class.java), emptySet(), "bookmarks")

    override fun fromJson(reader: JsonReader): BookmarkCollectionResultDto {
        var bookmarks: List<BookmarkDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bookmarks = listOfBookmarkDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookmarks", "bookmarks", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key throws here; an explicit null was already rejected inside the loop. A
        // repeated bookmarks key keeps the last list read.
        return BookmarkCollectionResultDto(bookmarks = bookmarks ?: throw Util.missingProperty("bookmarks", "bookmarks", reader))
    }

    override fun toJson(writer: JsonWriter, value_: BookmarkCollectionResultDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookmarks")
        listOfBookmarkDtoAdapter.toJson(writer, value_.bookmarks)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookmarkCollectionResultDto)"
}
