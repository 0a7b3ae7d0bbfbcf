package ttml

import com.fasterxml.jackson.core.JsonGenerator

/**
 * Base class of nodes with a defined type.
 */
public open class TypedNode(
    /**
     * The type of this node.
     */
    public val nodeType: NodeType,
) {
    /**
     * Writes the JSON value for this TypedNode using the provided JsonGenerator.
     */
    public open fun writeJson(_g: JsonGenerator) {
        // Writes only the field; the subclass or caller owns the enclosing object.
        _g.writeFieldName("nodeType")
        nodeType.let {
            // The node type is emitted through writeNumber from its wire name.
            _g.writeNumber(it.wireName)
        }
    }
}
