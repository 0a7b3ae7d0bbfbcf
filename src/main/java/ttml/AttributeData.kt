/*
 * Holds one attribute's local name, namespace URI, prefix and value, and converts it to and from
 * JSON with Jackson. writeJson emits all four keys, with explicit nulls for an absent namespace or
 * prefix, and AttributeDataParser.parse reads them back, requiring every key, so the two stay in
 * step. equals and hashCode cover all four fields.
 */
package ttml

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * An attribute with its name, namespace, prefix and value.
 */
public class AttributeData(
    /**
     * The local name
     */
    public val localName: String,
    /**
     * The namespace URI or null
     */
    public val namespaceURI: String?,
    /**
     * The prefix or null
     */
    public val prefix: String?,
    /**
     * The attribute value
     */
    public val `value`: String,
) {
    /**
     * Writes the JSON value for this AttributeData using the provided JsonGenerator.
     */
    public fun writeJson(_g: JsonGenerator) {
        // No start or end of object is written here, so the caller must open and close the
        // enclosing JSON object around this call.
        _g.writeFieldName("localName")
        _g.writeString(localName)

        if (namespaceURI != null) {
            _g.writeFieldName("namespaceURI")
            namespaceURI.let {
                _g.writeString(it)
            }
        } else {
            // A null namespace is written as an explicit JSON null rather than left out, because
            // parse throws when the key is absent.
            _g.writeNullField("namespaceURI")
        }

        if (prefix != null) {
            _g.writeFieldName("prefix")
            prefix.let {
                _g.writeString(it)
            }
        } else {
            _g.writeNullField("prefix")
        }

        _g.writeFieldName("value")
        _g.writeString(`value`)
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttributeData) return false

        if (localName != other.localName) return false
        if (namespaceURI != other.namespaceURI) return false
        if (prefix != other.prefix) return false
        if (`value` != other.value) return false

        return true
    }

    public override fun hashCode(): Int {
        // Fields are combined in equals order with multiplier 31; a null namespace or prefix adds
        // 0.
        var result = localName.hashCode()
        result = 31 * result + (namespaceURI?.hashCode() ?: 0)
        result = 31 * result + (prefix?.hashCode() ?: 0)
        result = 31 * result + `value`.hashCode()

        return result
    }

    /**
     * toString prints null fields as the text null, via StringBuilder.append.
     */
    public override fun toString(): String {
        val _result = StringBuilder()
        _result.append("AttributeData(")
        _result.append("localName=").append(this.localName).append(", ")
        _result.append("namespaceURI=").append(this.namespaceURI).append(", ")
        _result.append("prefix=").append(this.prefix).append(", ")
        _result.append("value=").append(this.`value`)
        _result.append(")")

        return _result.toString()
    }

    public object AttributeDataParser {
        /**
         * Parses the AttributeData object from a JsonNode instance.
         */
        public fun parse(node: ObjectNode): AttributeData {
            var localName: String? = null
            val localNameNode = node.get("localName")
            if (localNameNode == null) {
                throw IOException("JsonParser: Property missing when parsing AttributeData: 'localName'")
            }
            // asText turns any node into text, so a number here is accepted in its textual form;
            // only a missing key is rejected.
            localName = localNameNode.asText()

            var namespaceURI: String? = null
            val namespaceURINodeNullable = node.get("namespaceURI")
            // Unlike localName and value, namespaceURI must be present but may be JSON null, which
            // becomes a Kotlin null.
            val namespaceURINode: JsonNode = if (namespaceURINodeNullable == null) {
                throw IOException("JsonParser: Property missing when parsing AttributeData: 'namespaceURI'")
            } else {
                namespaceURINodeNullable
            }
            if (namespaceURINode.isNull()) {
                namespaceURI = null
            } else {
                namespaceURI = namespaceURINode.asText()
            }

            var prefix: String? = null
            val prefixNodeNullable = node.get("prefix")
            val prefixNode: JsonNode = if (prefixNodeNullable == null) {
                throw IOException("JsonParser: Property missing when parsing AttributeData: 'prefix'")
            } else {
                prefixNodeNullable
            }
            // The prefix follows the same rule: required key, nullable value.
            if (prefixNode.isNull()) {
                prefix = null
            } else {
                prefix = prefixNode.asText()
            }

            var `value`: String? = null
            val valueNode = node.get("value")
            if (valueNode == null) {
                throw IOException("JsonParser: Property missing when parsing AttributeData: 'value'")
            }
            // value gets the same asText treatment as localName, so it is never null in the
            // result.
            `value` = valueNode.asText()

            return AttributeData(
                localName = localName,
                namespaceURI = namespaceURI,
                prefix = prefix,
                `value` = `value`
            )
        }
    }
}
