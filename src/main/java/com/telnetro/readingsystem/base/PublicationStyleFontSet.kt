/*
 * Groups default fonts, font faces and selectors, and maps them to and from a JSON object. parse
 * hands each nested object to the element type's own parse. serialize wraps each element's
 * field-only output in writeStartObject and writeEndObject. defaults and fontFaces are required on
 * input, while selectors may be absent. serialize always emits all three keys.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public data class PublicationStyleFontSet constructor(
    public val defaults: PublicationStyleFontDefaults,
    public val fontFaces: List<PublicationStyleFontFace>,
    public val selectors: List<PublicationStyleFontSelector> = emptyList()
) {

    public companion object {
        public fun parse(node: ObjectNode): PublicationStyleFontSet {
            // defaults must be present and must be an object; any other JSON type throws an
            // IOException that quotes the offending node.
            val defaultsProp = node.get("defaults")?.let { if (it is ObjectNode) PublicationStyleFontDefaults.parse(it) else throw IOException("JsonParser: Expected an object when parsing PublicationStyleFontDefaults. Actual: " + it) } ?: throw IOException("JsonParser: Property missing when parsing PublicationStyleFontSet: 'defaults'")
            val fontFacesProp = node.get("fontFaces")?.let {
                // Every element must be an object, so one non-object entry fails the whole parse.
                it.map { item ->
                    if (item is ObjectNode) PublicationStyleFontFace.parse(item) else throw IOException("JsonParser: Expected an object when parsing PublicationStyleFontFace. Actual: " + item)
                }
            } ?: throw IOException("JsonParser: Property missing when parsing PublicationStyleFontSet: 'fontFaces'")
            // An absent selectors key yields an empty list instead of an error, matching the
            // constructor default.
            val selectorsProp = node.get("selectors")?.let {
                it.map { item ->
                    if (item is ObjectNode) PublicationStyleFontSelector.parse(item) else throw IOException("JsonParser: Expected an object when parsing PublicationStyleFontSelector. Actual: " + item)
                }
            } ?: emptyList()

            return PublicationStyleFontSet(defaults = defaultsProp, fontFaces = fontFacesProp, selectors = selectorsProp)
        }
    }
    public fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("defaults")
        generator.writeStartObject()
        defaults.serialize(generator)
        generator.writeEndObject()

        generator.writeFieldName("fontFaces")
        generator.writeStartArray()
        for (item in fontFaces) {
            generator.writeStartObject()
            item.serialize(generator)
            generator.writeEndObject()
        }
        generator.writeEndArray()

        // selectors is written even when empty, so input without the key comes back out as
        // "selectors": [].
        generator.writeFieldName("selectors")
        generator.writeStartArray()
        for (item in selectors) {
            generator.writeStartObject()
            item.serialize(generator)
            generator.writeEndObject()
        }
        generator.writeEndArray()
    }
}
