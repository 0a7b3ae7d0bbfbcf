package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import ttml.JsonMessages
import java.io.IOException

enum class ContentPositionTimelineUnit(val value: String) {
    /**
     * Indicates that this timeline tracks positions as characters.
     */
    CHARACTERS("CHARACTERS"),

    /**
     * Indicates that this timeline tracks positions as documents.
     */
    DOCUMENTS("DOCUMENTS"),

    /**
     * Indicates that this timeline tracks positions as pages.
     */
    PAGES("PAGES"),

    /**
     * Indicates that this timeline tracks positions as words.
     */
    WORDS("WORDS")
    /**
     * This semicolon ends the constant list, which lets the enum declare members after it.
     */
    ;

    companion object {
        /**
         * Built once, on the first parse, and keyed by the wire string `value` rather than the
         * constant name.
         */
        private val valueMapper: Map<kotlin.String, ContentPositionTimelineUnit> by lazy {
  val valueMap = hashMapOf<kotlin.String, ContentPositionTimelineUnit>()
  for (value in ContentPositionTimelineUnit.values()) { valueMap[value.value] = value }
  valueMap
}

        @Throws(IOException::class)
        fun parse(node: JsonNode): ContentPositionTimelineUnit {
            // asText gives the node's text form. Any string not in the map raises an IOException.
            return valueMapper[node.asText()]
              ?: throw IOException(JsonMessages.message("JsonParser: Unexpected enum value for ContentPositionTimelineUnit: '", node, '\''))
        }

    }

    /**
     * Writes the same string that parse looks up, so a value survives a round trip.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) = generator.writeString(this.value)

}
