/*
 * Holds an engine event payload with a new and an old gesture type, either of which may be null,
 * and converts it to and from JSON with Jackson. serialize writes the inherited objectType and
 * type fields through the superclass, then writes both gesture fields. A gesture field is always
 * written, as an explicit JSON null when it has no value. parse reverses this. A missing
 * objectType falls back to the gesture-change default, and a missing type throws. Both gesture
 * properties must be present, but either may hold null.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

class ActiveGestureTypeChangedEngineEventData(
  objectType: EngineEventDataObjectType = EngineEventDataObjectType.ACTIVE_GESTURE_TYPE_CHANGED_ENGINE_EVENT,
  type: EngineEventDataType, newGestureType: ReaderViewGestureType?, oldGestureType: ReaderViewGestureType?
) : ReaderViewEngineEventData(objectType, type) {
  /**
   * The gesture type that is now active, or null if none.
   */
  val newGestureType: ReaderViewGestureType? = newGestureType

  /**
   * The gesture type that was active before, or null if none.
   */
  val oldGestureType: ReaderViewGestureType? = oldGestureType

  @Throws(IOException::class)
  override fun serialize(generator: JsonGenerator) {
    // The base fields go first, written exactly as EngineEventData writes them, and the gesture
    // fields are appended after them in the same JSON object.
    super.serialize(generator)
    if (this.newGestureType != null) {
      generator.writeFieldName("newGestureType")
      this.newGestureType.serialize(generator)
    } else {
      // An explicit null keeps the key in the output. parse below throws when the newGestureType
      // key is absent, so leaving it out would break a round trip.
      generator.writeNullField("newGestureType")
    }
    if (this.oldGestureType != null) {
      generator.writeFieldName("oldGestureType")
      this.oldGestureType.serialize(generator)
    } else {
      generator.writeNullField("oldGestureType")
    }
  }

  companion object {
    @Throws(IOException::class)
    fun parse(node: ObjectNode): ActiveGestureTypeChangedEngineEventData {
      // A missing objectType defaults to the same value as the constructor default. A present but
      // unrecognised value is passed to EngineEventDataObjectType.parse, which decides whether to
      // throw.
      val objectType = node.get("objectType")?.let { _node_1 -> EngineEventDataObjectType.parse(_node_1) } ?: EngineEventDataObjectType.ACTIVE_GESTURE_TYPE_CHANGED_ENGINE_EVENT
      val type = node.get("type")?.let { _node_2 -> EngineEventDataType.parse(_node_2) } ?: throw IOException("JsonParser: Property missing when parsing ActiveGestureTypeChangedEngineEventData: 'type'")
      // A present JSON null yields a null gesture type; only a missing property is an error.
      val _node_3 = node.get("newGestureType") ?: throw IOException("JsonParser: Property missing when parsing ActiveGestureTypeChangedEngineEventData: 'newGestureType'")
      val newGestureType = if (_node_3.isNull()) null else ReaderViewGestureType.parse(_node_3)
      val _node_4 = node.get("oldGestureType") ?: throw IOException("JsonParser: Property missing when parsing ActiveGestureTypeChangedEngineEventData: 'oldGestureType'")
      val oldGestureType = if (_node_4.isNull()) null else ReaderViewGestureType.parse(_node_4)
      return ActiveGestureTypeChangedEngineEventData(objectType, type, newGestureType, oldGestureType)
    }
  }
}
