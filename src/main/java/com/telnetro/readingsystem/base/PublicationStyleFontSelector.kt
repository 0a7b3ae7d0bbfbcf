/*
 * Holds a font family paired with a selector string and converts it to and from Jackson JSON.
 * serialize writes only the two fields, so the caller opens and closes the surrounding object.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public data class PublicationStyleFontSelector constructor(
    /** Font family name */
    public val family: String,
    public val selector: String
) {

    public companion object {
        public fun parse(node: ObjectNode): PublicationStyleFontSelector {
            // A missing key throws IOException. A present key of any JSON type is converted with
            // asText rather than rejected, and the same holds for selector below.
            val familyProp = node.get("family")?.asText() ?: throw IOException("JsonParser: Property missing when parsing PublicationStyleFontSelector: 'family'")
            val selectorProp = node.get("selector")?.asText() ?: throw IOException("JsonParser: Property missing when parsing PublicationStyleFontSelector: 'selector'")
            return PublicationStyleFontSelector(family = familyProp, selector = selectorProp)
        }
    }
    public fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("family")
        generator.writeString(family)
        generator.writeFieldName("selector")
        generator.writeString(selector)
    }
}
