/*
 * Converts UserUpdateDto to and from JSON under the key favourite. fromJson records in a bit mask
 * whether that key appeared. If it did, fromJson calls the public constructor; otherwise it calls
 * the Kotlin defaults constructor through reflection so the declared default applies. The
 * reflected constructor is cached in a volatile field after its first lookup.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

internal class UserUpdateDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserUpdateDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "favourite"
    )

    /**
     * javaObjectType requests the boxed Boolean so the value can be null.
     */
    private val favoriteAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "favorite")

    /**
     * Volatile so a constructor cached by one thread is visible to others; threads that race only
     * repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserUpdateDto>? = null

    override fun fromJson(reader: JsonReader): UserUpdateDto {
        var favorite: Boolean? = null
        // All bits set means every parameter still takes its default; bit 0 is cleared once
        // favourite is read, even if its value is null.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    favorite = favoriteAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, meaning favourite was present. For example, {}
        // leaves mask0 at -1, so the else branch runs.
        if (mask0 == 0xfffffffe.toInt()) {
            // Non-null value for all declared primitive constructor
            // parameters (or default values), so use the public constructor
            return UserUpdateDto(
                favorite = favorite
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val localConstructor: Constructor<UserUpdateDto> = this.constructorRef ?: UserUpdateDto::class.java.getDeclaredConstructor(
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // mask0 tells the defaults constructor which parameters to replace with their
            // defaults, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                favorite,
                mask0,
                /*DefaultConstructorMarker*/null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UserUpdateDto?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("favourite")
        favoriteAdapter.toJson(writer, value_.favorite)
        writer.endObject()
    }

    /**
     * 35 = 21 + 13 + 1, the exact result length.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("UserUpdateDto")
        append(')')
    }
}
