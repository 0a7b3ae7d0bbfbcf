/*
 * Converts ReleaseGroupPatchDto to and from a JSON object with the keys "releases" and "name",
 * passing each value to an adapter obtained from Moshi. fromJson accepts the fields in any order
 * and skips unknown keys. It records in a bitmask whether "name" appeared, so an absent name takes
 * the class's default. toJson always writes both keys.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReleaseGroupPatchDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReleaseGroupPatchDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("releases", "name")

    private val releasesAdapter: JsonAdapter<List<ReleaseEntryDto>> = moshi.adapter<List<ReleaseEntryDto>>(Types.newParameterizedType(
        List::class.java, ReleaseEntryDto::class.java), emptySet(), "releases")

    private val nameAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
        "name")

    /**
     * Holds the default-arguments constructor, looked up by reflection on first need and then
     * cached; two threads racing may both look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ReleaseGroupPatchDto>? = null

    public override fun fromJson(reader: JsonReader): ReleaseGroupPatchDto {
        var releases: List<ReleaseEntryDto>? = null
        var name: String? = null
        // Each cleared bit marks a defaulted parameter that was supplied; -1 means none were, and
        // clearing bit 1 for "name" gives 0xfffffffd.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                // A JSON null for "releases" fails here at once, while an absent key fails only
                // after the object ends.
                0 -> releases = releasesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "releases",
                    "releases", reader)
                1 -> {
                    name = nameAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Only "name" present: call the primary constructor; otherwise use the default-arguments constructor.
        return if (mask0 == 0xfffffffd.toInt()) {
            ReleaseGroupPatchDto(
                releases = releases ?: throw Util.missingProperty("releases", "releases", reader),
                name = name
            )
        } else {
            // This branch runs only when "name" was absent, so bit 1 of mask0 is still set and the
            // constructor substitutes the declared default null. The trailing null fills the
            // marker parameter.
            val localConstructor = constructorRef ?: ReleaseGroupPatchDto::class.java.getDeclaredConstructor(List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                releases ?: throw Util.missingProperty("releases", "releases", reader),
                name,
                mask0, null
            )
        }
    }

    /**
     * Passes "name" to nameAdapter even when it is null, so whether the key appears in the output
     * depends on how the writer handles nulls.
     */
    public override fun toJson(writer: JsonWriter, `value_`: ReleaseGroupPatchDto?) {
        if (`value_` == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("releases")
        releasesAdapter.toJson(writer, `value_`.releases)
        writer.name("name")
        nameAdapter.toJson(writer, `value_`.name)
        writer.endObject()
    }

    /**
     * The capacity of 42 is exactly the length of the returned text.
     */
    public override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(ReleaseGroupPatchDto)") }
}
