/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): the parts of
 * the publication style options (fonts, palette, text alignment) that the app's copies of
 * PublicationStyleOptions and PublicationStyleFontSet name, with the same JSON form as their
 * siblings: parse() reads an object's fields, serialize() writes them into an open object.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

private fun ObjectNode.required(name: String, owner: String): JsonNode =
    get(name) ?: throw IOException("JsonParser: Property missing when parsing $owner: '$name'")

private inline fun <reified E : Enum<E>> parseEnum(node: JsonNode): E =
    enumValues<E>().firstOrNull { it.name == node.asText() }
        ?: throw IOException("JsonParser: Unexpected enum value for ${E::class.simpleName}: '$node'")

enum class PublicationStyleOptionsDefaultFontFamily {
    SERIF,
    SANS_SERIF;

    fun serialize(generator: JsonGenerator) = generator.writeString(name)

    companion object {
        fun parse(node: JsonNode): PublicationStyleOptionsDefaultFontFamily = parseEnum(node)
    }
}

enum class FontFormat { FONT_OTF, FONT_TTF, FONT_WOFF, FONT_WOFF2 }

data class PublicationStyleFontDefaults(val defaultFontFamilyName: String) {
    fun serialize(generator: JsonGenerator) = generator.writeStringField("defaultFontFamilyName", defaultFontFamilyName)

    companion object {
        fun parse(node: ObjectNode) = PublicationStyleFontDefaults(node.required("defaultFontFamilyName", "PublicationStyleFontDefaults").asText())
    }
}

/** One font face; data is the font file, Base64 encoded. */
data class PublicationStyleFontFace(val fontFamilyName: String, val format: FontFormat, val data: String) {
    fun serialize(generator: JsonGenerator) {
        generator.writeStringField("fontFamilyName", fontFamilyName)
        generator.writeStringField("format", format.name)
        generator.writeStringField("data", data)
    }

    companion object {
        fun parse(node: ObjectNode) = PublicationStyleFontFace(
            node.required("fontFamilyName", "PublicationStyleFontFace").asText(),
            parseEnum(node.required("format", "PublicationStyleFontFace")),
            node.required("data", "PublicationStyleFontFace").asText(),
        )
    }
}

/** Colours as ARGB integers. */
data class PublicationStylePalette(
    val primary: Int,
    val primaryInverse: Int,
    val secondary: Int,
    val secondaryInverse: Int,
    val tertiary: Int,
) {
    fun serialize(generator: JsonGenerator) {
        generator.writeNumberField("primary", primary)
        generator.writeNumberField("primaryInverse", primaryInverse)
        generator.writeNumberField("secondary", secondary)
        generator.writeNumberField("secondaryInverse", secondaryInverse)
        generator.writeNumberField("tertiary", tertiary)
    }

    companion object {
        fun parse(node: ObjectNode) = PublicationStylePalette(
            node.required("primary", "PublicationStylePalette").asInt(),
            node.required("primaryInverse", "PublicationStylePalette").asInt(),
            node.required("secondary", "PublicationStylePalette").asInt(),
            node.required("secondaryInverse", "PublicationStylePalette").asInt(),
            node.required("tertiary", "PublicationStylePalette").asInt(),
        )
    }
}

enum class TextAlignment { START, JUSTIFY }

data class PublicationStyleTextAlignmentOptions(val alignment: TextAlignment = TextAlignment.START) {
    fun serialize(generator: JsonGenerator) = generator.writeStringField("alignment", alignment.name)

    companion object {
        fun parse(node: ObjectNode) = PublicationStyleTextAlignmentOptions(parseEnum(node.required("alignment", "PublicationStyleTextAlignmentOptions")))
    }
}
