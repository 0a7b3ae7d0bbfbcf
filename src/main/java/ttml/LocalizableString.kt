/*
 * Holds a string value with an optional TextDirection and language tag and converts it to and from
 * JSON with Jackson. writeJson writes dir, lang and value into an object the caller opens, with
 * explicit nulls for an absent dir or lang; LocalizableStringParser.parse requires all three keys
 * but lets dir and lang be JSON null. withValue makes a copy with only the value replaced.
 */
package ttml

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * A string value with an optional text direction and language.
 */
public class LocalizableString(
    /**
     * Text directionality mark
     */
    public val dir: TextDirection?,
    /**
     * Language mark.
     */
    public val lang: String?,
    /**
     * Localized value
     */
    public val `value`: String,
) {
    /**
     * Copies this LocalizableString, replacing its value.
     */
    public fun withValue(
        `value`: String,
    ): LocalizableString {
        // A new instance is returned and this one is left as is, since every field is a val.
        return LocalizableString(
            dir = this.dir,
            lang = this.lang,
            `value` = `value`
        )
    }

    /**
     * Writes the JSON value for this LocalizableString using the provided JsonGenerator.
     */
    public fun writeJson(_g: JsonGenerator) {
        if (dir != null) {
            _g.writeFieldName("dir")
            dir.let {
                // dir goes out as its wireName, the text that parse looks up in
                // TextDirection.BY_VALUE.
                _g.writeString(it.wireName)
            }
        } else {
            // Absent dir or lang is written as JSON null, not left out, since parse throws on a
            // missing key.
            _g.writeNullField("dir")
        }

        if (lang != null) {
            _g.writeFieldName("lang")
            lang.let {
                _g.writeString(it)
            }
        } else {
            _g.writeNullField("lang")
        }

        _g.writeFieldName("value")
        _g.writeString(`value`)
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalizableString) return false

        if (dir != other.dir) return false
        if (lang != other.lang) return false
        if (`value` != other.value) return false

        return true
    }

    public override fun hashCode(): Int {
        // Starting from 0 lets null dir and lang add nothing: with both null the result works out
        // to value.hashCode(), since 31 * 0 + 0 stays 0 through the first two steps.
        var result = 0
        result = 31 * result + (dir?.hashCode() ?: 0)
        result = 31 * result + (lang?.hashCode() ?: 0)
        result = 31 * result + `value`.hashCode()

        return result
    }

    public override fun toString(): String {
        val _result = StringBuilder()
        _result.append("LocalizableString(")
        _result.append("dir=").append(this.dir).append(", ")
        _result.append("lang=").append(this.lang).append(", ")
        _result.append("value=").append(this.`value`)
        _result.append(")")

        return _result.toString()
    }

    public object LocalizableStringParser {
        /**
         * Parses the LocalizableString object from a JsonNode instance.
         */
        public fun parse(node: ObjectNode): LocalizableString {
            var dir: TextDirection? = null
            val dirNodeNullable = node.get("dir")
            val dirNode: JsonNode = if (dirNodeNullable == null) {
                throw IOException("JsonParser: Property missing when parsing LocalizableString: 'dir'")
            } else {
                dirNodeNullable
            }
            if (dirNode.isNull()) {
                dir = null
            } else {
                // Any non-null dir must match a TextDirection wire name, else IOException names
                // the offending node.
                dir = TextDirection.BY_VALUE[dirNode.asText()] ?: throw IOException("JsonParser: Unexpected enum value for TextDirection: '${dirNode}'")
            }

            var lang: String? = null
            val langNodeNullable = node.get("lang")
            val langNode: JsonNode = if (langNodeNullable == null) {
                throw IOException("JsonParser: Property missing when parsing LocalizableString: 'lang'")
            } else {
                langNodeNullable
            }
            if (langNode.isNull()) {
                lang = null
            } else {
                // lang is taken as text without checking its format.
                lang = langNode.asText()
            }

            var `value`: String? = null
            val valueNode = node.get("value")
            if (valueNode == null) {
                throw IOException("JsonParser: Property missing when parsing LocalizableString: 'value'")
            }
            // asText accepts any node type, so only a missing value key is an error.
            `value` = valueNode.asText()

            return LocalizableString(
                dir = dir,
                lang = lang,
                `value` = `value`
            )
        }
    }
}
