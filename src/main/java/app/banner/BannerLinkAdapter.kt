package app.banner

import releasedata.BannerLinkDto
import no.rensavo.data.common.model.dto.IdDto

import f7.G_2
import f7.J_2
import f7.u_2
import f7.z_2

import kotlin.jvm.internal.Ref

import java.lang.reflect.Type

import logging.loge
import logging.logw

class BannerLinkAdapter(moshi: J_2) : u_2<BannerLinkDto>() {

    private val idAdapter: u_2<IdDto> = moshi.a(IdDto::class.java, g7.b_2.a)

    override fun a(reader: z_2): BannerLinkDto? {
        // A JSON null is consumed and yields null without reading an object.
        if (reader.c0() === z_2.b_2.NULL) {
            return reader.Y()
        }

        var entityId: String? = null
        val entityType = Ref.ObjectRef<String>()
        reader.f()

        val names = setOf("url", "artist", "series", "releases-by-banner-group", "banner-group", "actor", "paginated-release-group","release", "release-group" )
        // Only the first property decides the entity type; later ones are skipped.
        while (reader.F()) {
            // Once a type is set, takeIf yields null, so each later name is skipped along with its
            // value.
            when (val name = reader.W().takeIf { entityType.element == null }) {
                null -> reader.z0()
                else -> {
                    entityType.element = name
                    // Unknown names still fix the entity type but leave entityId null, so the
                    // result is null.
                    when (name) {
                        "url" -> entityId = reader.b0()
                        in names -> entityId = idAdapter.a(reader)?.id
                        else -> {
                            loge { "Unsupported banner link type: ${entityType.element}" }
                            reader.z0()
                        }
                    }
                }
            }
        }
        reader.m()

        if(entityType.element == null) logw(NoEntityTypeLambda)
        if(entityId == null) logw(NoValueLambda)
        // Both the id and the type must be present, otherwise the result is null after the
        // warnings above.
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

    override fun g(writer: G_2, value: BannerLinkDto?) {
        writer.f()
        // A null value writes an empty object.
        value?.apply { writer.I(entityType); idAdapter.g(writer, IdDto(entityId)) }
        writer.v()
    }

    class Factory : u_2.a_2 {

        override fun a(type: Type, annotations: Set<Annotation>, moshi: J_2): u_2<*>? {
            // Only the exact BannerLinkDto type matches. Annotations are ignored.
            if (type == BannerLinkDto::class.java) return BannerLinkAdapter(moshi)
            return null
        }
    }
}
