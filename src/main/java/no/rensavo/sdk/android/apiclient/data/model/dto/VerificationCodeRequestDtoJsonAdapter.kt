/*
 * Converts VerificationCodeRequestDto to and from JSON with the keys user_id and msisdn, both
 * handled by one nullable String adapter. fromJson clears one mask bit per key it reads. Only when
 * both keys appear does it call the public constructor; otherwise it calls the reflected Kotlin
 * defaults constructor, cached in a volatile field, so absent keys take their defaults. Either
 * path runs the class's init block, which logs when both values are null. toJson always writes
 * both keys.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

internal class VerificationCodeRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VerificationCodeRequestDto>() {

    /**
     * The position of each name is the branch number in fromJson: 0 is user_id and 1 is msisdn.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "user_id", "msisdn"
    )

    /**
     * Serves both user_id and msisdn, since both are nullable strings.
     */
    private val userIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userId")

    @Volatile
    private var constructorRef: Constructor<VerificationCodeRequestDto>? = null

    override fun fromJson(reader: JsonReader): VerificationCodeRequestDto {
        var userId: String? = null
        var msisdn: String? = null
        // Bit 0 tracks user_id and bit 1 tracks msisdn; each bit is cleared when its key is read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = userIdAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    msisdn = userIdAdapter.fromJson(reader)
                    // Clearing bit 1 marks msisdn as present, even when its value is null.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffffc is -1 with bits 0 and 1 cleared. For example, {"msisdn":"x"} clears only bit
        // 1, giving 0xfffffffd, so the reflective path runs and userId takes its default.
        if (mask0 == 0xfffffffc.toInt()) {
            // Non-null value for all declared primitive constructor
            // parameters (or default values), so use the public constructor
            return VerificationCodeRequestDto(
                userId = userId,
                msisdn = msisdn
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val localConstructor: Constructor<VerificationCodeRequestDto> = this.constructorRef ?: VerificationCodeRequestDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Arguments follow the declared parameter order, then the mask, then null for the
            // marker; for an absent key the value passed here is replaced by that parameter's
            // default.
            return localConstructor.newInstance(
                userId,
                msisdn,
                mask0,
	            /*DefaultConstructorMarker*/null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: VerificationCodeRequestDto?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("user_id")
        userIdAdapter.toJson(writer, value_.userId)
        writer.name("msisdn")
        // Both keys are always emitted, and a null value goes to the adapter along with its key.
        userIdAdapter.toJson(writer, value_.msisdn)
        writer.endObject()
    }

    /**
     * 48 = 21 for the prefix + 26 for the class name + 1 for the parenthesis, the exact result
     * length.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(")
        append("VerificationCodeRequestDto")
        append(')')
    }
}
