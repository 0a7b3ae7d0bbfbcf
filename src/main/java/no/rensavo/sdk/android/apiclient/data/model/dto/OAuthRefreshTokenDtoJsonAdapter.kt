/*
 * Converts OAuthRefreshTokenDto to and from a JSON object keyed access_token, refresh_token,
 * expires_in and token_type. fromJson matches each name by its index in options, hands the value
 * to the adapter for that field's type, and checks required values only after the object closes.
 * toJson writes the four names in a fixed order through the same adapters, which are fetched from
 * Moshi once at construction.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

internal class OAuthRefreshTokenDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OAuthRefreshTokenDto>() {
    /**
     * Index order here drives the when branches in fromJson: 0 is access_token, 1 refresh_token, 2
     * expires_in and 3 token_type.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token",
            "expires_in", "token_type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "accessToken")

    /**
     * Serves both refresh_token and token_type, which may be null or absent.
     */
    private val stringNullableAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "refreshToken")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "expiresIn")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): OAuthRefreshTokenDto {
        reader.beginObject()
        var accessToken: String? = null
        var refreshToken: String? = null
        var expiresIn: Int? = null
        var tokenType: String? = null
        // A key repeated in the input overwrites the earlier value, since each branch just
        // reassigns its variable.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for access_token or expires_in throws at once, in the
                // middle of the object.
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
                1 -> refreshToken = stringNullableAdapter.fromJson(reader)
                2 -> expiresIn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn", "expires_in", reader)
                3 -> tokenType = stringNullableAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent required keys are reported only here; for example {"access_token":"a"} reads
        // cleanly but throws for expires_in, while a missing refresh_token or token_type just
        // becomes null.
        return OAuthRefreshTokenDto(
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
            refreshToken = refreshToken,
            expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader),
            tokenType = tokenType
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: OAuthRefreshTokenDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("refresh_token")
        stringNullableAdapter.toJson(writer, value_.refreshToken)
        writer.name("expires_in")
        intAdapter.toJson(writer, value_.expiresIn)
        writer.name("token_type")
        stringNullableAdapter.toJson(writer, value_.tokenType)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter").append('(').append("OAuthRefreshTokenDto").append(')')
        }
}
