/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): the enums and
 * the reader-view base of the engine events that the app's copies of EngineEventData and
 * ActiveGestureTypeChangedEngineEventData name. Enums go to JSON by name; an unknown name fails
 * the parse.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

private inline fun <reified E : Enum<E>> parseByName(node: JsonNode): E =
    enumValues<E>().firstOrNull { it.name == node.asText() }
        ?: throw IOException("JsonParser: Unexpected enum value for ${E::class.simpleName}: '$node'")

enum class EngineEventDataObjectType {
    ENGINE_EVENT,
    READER_VIEW_ENGINE_EVENT,
    ACTIVE_GESTURE_TYPE_CHANGED_ENGINE_EVENT;

    fun serialize(generator: JsonGenerator) = generator.writeString(name)

    companion object {
        fun parse(node: JsonNode): EngineEventDataObjectType = parseByName(node)
    }
}

enum class EngineEventDataType {
    activeGestureTypeChanged,
    canPerformNavigationChanged,
    navigationStateChanged,
    readingPositionChanged,
    renderingStateChanged,
    visibleContentChanged;

    fun serialize(generator: JsonGenerator) = generator.writeString(name)

    companion object {
        fun parse(node: JsonNode): EngineEventDataType = parseByName(node)
    }
}

enum class ReaderViewGestureType {
    PAN_ZOOM,
    SWIPE_NAVIGATION,
    SCROLL;

    fun serialize(generator: JsonGenerator) = generator.writeString(name)

    companion object {
        fun parse(node: JsonNode): ReaderViewGestureType = parseByName(node)
    }
}

open class ReaderViewEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.READER_VIEW_ENGINE_EVENT,
    type: EngineEventDataType,
) : EngineEventData(objectType, type)
