/*
 * Base event payload holding an object type and an event type, converted to and from JSON objects
 * with Jackson. serialize writes objectType, then type. Subclasses call it first and then append
 * their own fields. parse defaults a missing objectType to ENGINE_EVENT, but it throws IOException
 * when type is missing.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

open class EngineEventData(
  objectType: EngineEventDataObjectType = EngineEventDataObjectType.ENGINE_EVENT,
  type: EngineEventDataType
) {
  val objectType: EngineEventDataObjectType = objectType

  /**
   * The type of the event.
   */
  val type: EngineEventDataType = type

  @Throws(IOException::class)
  open fun serialize(generator: JsonGenerator) {
    generator.writeFieldName("objectType")
    this.objectType.serialize(generator)
    generator.writeFieldName("type")
    this.type.serialize(generator)
  }

  companion object {
    @Throws(IOException::class)
    fun parse(node: ObjectNode): EngineEventData {
      val objectType = node.get("objectType")?.let { _node_1 -> EngineEventDataObjectType.parse(_node_1) } ?: EngineEventDataObjectType.ENGINE_EVENT
      val type = node.get("type")?.let { _node_2 -> EngineEventDataType.parse(_node_2) } ?: throw IOException("JsonParser: Property missing when parsing EngineEventData: 'type'")
      // Only the two base properties are read. Any subclass fields in the node, such as gesture
      // types, are ignored here.
      return EngineEventData(objectType, type)
    }
  }
}
