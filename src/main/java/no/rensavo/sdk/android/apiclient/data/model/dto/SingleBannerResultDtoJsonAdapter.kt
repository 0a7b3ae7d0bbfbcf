/*
 * Turns a JSON object with a required "banner" key into SingleBannerResultDto and back. The
 * banner's own fields are handed to a BannerDto adapter supplied by Moshi. Reading throws a
 * JsonDataException on a null or missing banner, and writing refuses a null result object.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

class SingleBannerResultDtoJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<SingleBannerResultDto>() {
    /**
     * Index 0 in selectName refers to "banner", the sole entry.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("banner")
    private val bannerAdapter: com.squareup.moshi.JsonAdapter<BannerDto> = moshi.adapter<BannerDto>(BannerDto::class.java, emptySet(), "banner")

    override fun toString(): kotlin.String = kotlin.text.buildString(43) {
        append("GeneratedJsonAdapter(").append("SingleBannerResultDto").append(')')
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): SingleBannerResultDto {
        var banner: BannerDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    banner = bannerAdapter.fromJson(reader)
                    // {"banner": null} stops here; omitting the key instead falls through to
                    // missingProperty below.
                    if (banner == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("banner", "banner", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the caller's reader positioned after this object.
        reader.endObject()
        return SingleBannerResultDto(
            banner = banner ?: throw com.squareup.moshi.internal.Util.missingProperty("banner", "banner", reader)    )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: SingleBannerResultDto?) {
        // This adapter never writes JSON null itself, so a null result object is rejected.
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("banner")
        bannerAdapter.toJson(writer, value_.banner)
        writer.endObject()
    }
}
