/*
 * Collects the reading style options (font family, font set, scaling, margins, palette and
 * alignment) and converts them to and from a JSON object. parse fills any absent key with the same
 * default the constructor uses. It hands nested objects to their own parse functions and the four
 * margin lengths to Length.LengthParser. serialize emits fields only and wraps each nested value
 * in its own object. A null fontSet, palette or textAlignment is written as JSON null, while a
 * null pageMargins is left out entirely.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException
import ttml.Length
import ttml.RectMargins

/** Options that can be applied to the books content. */
public data class PublicationStyleOptions constructor(
    /** The default font family to be used. */
    public val defaultFontFamily: PublicationStyleOptionsDefaultFontFamily = PublicationStyleOptionsDefaultFontFamily.SERIF,
    /** A custom font set defining default fonts, font faces and selectors, or null. */
    public val fontSet: PublicationStyleFontSet? = null,
    /** Specifies the relative scaling of the font size.
     *
     * The default value is 1.0. */
    public val fontSizeScaleFactor: Double = 1.0,
    /** Specifies the relative scaling of the line height.
     *
     * The default value is 1.0. */
    public val lineHeightScaleFactor: Double = 1.0,
    /** The margins to apply to the content page(s), or null. */
    public val pageMargins: RectMargins? = null,
    /** Style options for setting the coloring of different content elements, or null. */
    public val palette: PublicationStylePalette? = null,
    /** Text alignment options to use in the publication, or null. */
    public val textAlignment: PublicationStyleTextAlignmentOptions? = null
) {

    public companion object {
        public fun parse(node: ObjectNode): PublicationStyleOptions {
            // An absent key falls back to SERIF; a present value of any JSON type is handed to the
            // enum companion's parse.
            val defaultFontFamilyProp = node.get("defaultFontFamily")?.let(PublicationStyleOptionsDefaultFontFamily.Companion::parse) ?: PublicationStyleOptionsDefaultFontFamily.SERIF
            // Both an absent key and an explicit JSON null give a null fontSet; any other
            // non-object value throws IOException.
            val fontSetProp = node.get("fontSet")?.let { if (it.isNull) null else it.let { if (it is ObjectNode) PublicationStyleFontSet.parse(it) else throw IOException("JsonParser: Expected an object when parsing PublicationStyleFontSet. Actual: " + it) } }
            // Only an absent key yields 1.0, and any present value goes through asDouble. For
            // example {"fontSizeScaleFactor": 1.5} gives 1.5 here while the missing
            // lineHeightScaleFactor stays 1.0.
            val fontSizeScaleFactorProp = node.get("fontSizeScaleFactor")?.asDouble() ?: 1.0
            val lineHeightScaleFactorProp = node.get("lineHeightScaleFactor")?.asDouble() ?: 1.0
            // Unlike the other optional objects there is no isNull check, so a JSON null here
            // throws and only absence gives null margins. serialize matches this by omitting the
            // key rather than writing null.
            val pageMarginsProp = node.get("pageMargins")?.let {
                if (it !is ObjectNode) throw IOException("JsonParser: Expected an object when parsing RectMargins. Actual: " + it)
                // Each of the four sides is required and must be an object. The first missing or
                // malformed side stops the parse with an IOException that names it.
                val leftProp = it.get("left")?.let { value -> if (value is ObjectNode) Length.LengthParser.parse(value) else throw IOException("JsonParser: Expected an object when parsing Length. Actual: " + value) } ?: throw IOException("JsonParser: Property missing when parsing RectMargins: 'left'")
                val topProp = it.get("top")?.let { value -> if (value is ObjectNode) Length.LengthParser.parse(value) else throw IOException("JsonParser: Expected an object when parsing Length. Actual: " + value) } ?: throw IOException("JsonParser: Property missing when parsing RectMargins: 'top'")
                val rightProp = it.get("right")?.let { value -> if (value is ObjectNode) Length.LengthParser.parse(value) else throw IOException("JsonParser: Expected an object when parsing Length. Actual: " + value) } ?: throw IOException("JsonParser: Property missing when parsing RectMargins: 'right'")
                val bottomProp = it.get("bottom")?.let { value -> if (value is ObjectNode) Length.LengthParser.parse(value) else throw IOException("JsonParser: Expected an object when parsing Length. Actual: " + value) } ?: throw IOException("JsonParser: Property missing when parsing RectMargins: 'bottom'")
                // The sides are passed positionally in left, top, right, bottom order.
                RectMargins(leftProp, topProp, rightProp, bottomProp)
            }
            // palette and textAlignment follow the same rule as fontSet: absent or JSON null gives
            // null, and any other non-object throws.
            val paletteProp = node.get("palette")?.let { if (it.isNull) null else it.let { if (it is ObjectNode) PublicationStylePalette.parse(it) else throw IOException("JsonParser: Expected an object when parsing PublicationStylePalette. Actual: " + it) } }
            val textAlignmentProp = node.get("textAlignment")?.let { if (it.isNull) null else it.let { if (it is ObjectNode) PublicationStyleTextAlignmentOptions.parse(it) else throw IOException("JsonParser: Expected an object when parsing PublicationStyleTextAlignmentOptions. Actual: " + it) } }

            return PublicationStyleOptions(defaultFontFamily = defaultFontFamilyProp, fontSet = fontSetProp, fontSizeScaleFactor = fontSizeScaleFactorProp, lineHeightScaleFactor = lineHeightScaleFactorProp, pageMargins = pageMarginsProp, palette = paletteProp, textAlignment = textAlignmentProp)
        }
    }
    /**
     * The caller must already have called writeStartObject and must close the object afterwards,
     * as PublicationStyleFontSet does for its nested values.
     */
    public fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("defaultFontFamily")
        defaultFontFamily.serialize(generator)
        // fontSet is a val of this class, so the null check smart-casts it for the serialize call
        // below.
        if (fontSet != null) {
            generator.writeFieldName("fontSet")
            generator.writeStartObject()
            fontSet.serialize(generator)
            generator.writeEndObject()
        } else generator.writeNullField("fontSet")
        // Both scale factors are always written, even at their 1.0 default, so output carries them
        // whether or not the input did.
        generator.writeFieldName("fontSizeScaleFactor")
        generator.writeNumber(fontSizeScaleFactor)
        generator.writeFieldName("lineHeightScaleFactor")
        generator.writeNumber(lineHeightScaleFactor)
        // A null pageMargins writes nothing at all, so parsing this output yields null again.
        if (pageMargins != null) {
            generator.writeFieldName("pageMargins")
            generator.writeStartObject()
            // Each run block only groups the calls for one side. Every side is nested in its own
            // object, with Length.writeJson writing the fields inside it.
            kotlin.run {
                generator.writeFieldName("left")
                generator.writeStartObject()
                pageMargins.left.writeJson(generator)
                generator.writeEndObject()
            }
            kotlin.run {
                generator.writeFieldName("top")
                generator.writeStartObject()
                pageMargins.top.writeJson(generator)
                generator.writeEndObject()
            }
            kotlin.run {
                generator.writeFieldName("right")
                generator.writeStartObject()
                pageMargins.right.writeJson(generator)
                generator.writeEndObject()
            }
            kotlin.run {
                generator.writeFieldName("bottom")
                generator.writeStartObject()
                pageMargins.bottom.writeJson(generator)
                generator.writeEndObject()
            }
            generator.writeEndObject()
        }
        if (palette != null) {
            generator.writeFieldName("palette")
            generator.writeStartObject()
            palette.serialize(generator)
            generator.writeEndObject()
        } else generator.writeNullField("palette")
        // Writing the null field keeps the key present, and parse reads an explicit null the same
        // as absence.
        if (textAlignment != null) {
            generator.writeFieldName("textAlignment")
            generator.writeStartObject()
            textAlignment.serialize(generator)
            generator.writeEndObject()
        } else generator.writeNullField("textAlignment")
    }
}
