/*
 * Reads and writes BannerLinkDto as a JSON object whose first property name is the entity type. A
 * "url" value is read as a string, the other listed types through the IdDto adapter, and unknown
 * types are logged and skipped. A missing type or id logs a warning and yields null. The nested
 * Factory supplies this adapter for BannerLinkDto.
 */
package app.banner

import releasedata.BannerLinkDto
import no.rensavo.data.common.model.dto.IdDto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import kotlin.jvm.internal.Ref

import java.lang.reflect.Type

import sdk.logging.logError
import sdk.logging.logWarn

class BannerLinkAdapter(moshi: Moshi) : JsonAdapter<BannerLinkDto>() {

    private val idAdapter: JsonAdapter<IdDto> = moshi.adapter(IdDto::class.java, Util.NO_ANNOTATIONS)

    override fun fromJson(reader: JsonReader): BannerLinkDto? {
        if (reader.peek() === JsonReader.Token.NULL) {
            // nextNull consumes the null token and returns null.
            return reader.nextNull()
        }

        var entityId: String? = null
        val entityType = Ref.ObjectRef<String>()
        reader.beginObject()

        val names = setOf("url", "artist", "series", "releases-by-banner-group", "banner-group", "actor", "paginated-release-group","release", "release-group" )
        // Only the first property decides the entity type; later ones are skipped.
        while (reader.hasNext()) {
            when (val name = reader.nextName().takeIf { entityType.element == null }) {
                null -> reader.skipValue()
                else -> {
                    entityType.element = name
                    // "url" is also in names, but this branch comes first, so its value is read as
                    // a plain string rather than as an IdDto.
                    when (name) {
                        "url" -> entityId = reader.nextString()
                        in names -> entityId = idAdapter.fromJson(reader)?.id
                        else -> {
                            // The unsupported name stays as the entity type, so entityId stays
                            // null and fromJson returns null.
                            logError { "Unsupported banner link type: ${entityType.element}" }
                            reader.skipValue()
                        }
                    }
                }
            }
        }
        reader.endObject()

        if(entityType.element == null) logWarn(NoEntityTypeLambda)
        if(entityId == null) logWarn(NoValueLambda)
        // Example: {"url":"abc","artist":{…}} gives type "url" and id "abc", with artist skipped;
        // {} logs both warnings and returns null.
        return when(val finalEntityId = entityId){
            null -> null
            else -> when(val finalEntityType = entityType.element){
                null -> null
                else -> BannerLinkDto(
                    entityId = finalEntityId,
                    entityType = finalEntityType
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: BannerLinkDto?) {
        writer.beginObject()
        // A null value writes an empty object {}, not a JSON null.
        value?.apply { writer.name(entityType); if (entityType == "url") writer.value(entityId) else idAdapter.toJson(writer, IdDto(entityId)) }
        writer.endObject()
    }

    class Factory : JsonAdapter.Factory {

        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            // Only the exact class matches, and annotations are ignored; returning null lets Moshi
            // try its other factories.
            if (type == BannerLinkDto::class.java) return BannerLinkAdapter(moshi)
            return null
        }
    }
}
