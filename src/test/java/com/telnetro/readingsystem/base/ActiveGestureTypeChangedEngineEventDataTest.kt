/*
 * Round-trips an ActiveGestureTypeChangedEngineEventData through Jackson and parses hand-written
 * JSON to pin down what parse accepts. A null oldGestureType is written and read back as null, a
 * missing objectType falls back to the class default, and a missing oldGestureType key makes parse
 * throw IOException.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException
import java.io.StringWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class ActiveGestureTypeChangedEngineEventDataTest {
    private val mapper = ObjectMapper()

    /**
     * parse takes an ObjectNode, so each JSON text is read as a tree and cast; JSON that is not an
     * object would fail the cast.
     */
    private fun node(json: String) = mapper.readTree(json) as ObjectNode

    @Test
    fun nullGestureSurvivesARoundTripButAMissingOneFailsTheParse() {
        val event = ActiveGestureTypeChangedEngineEventData(
            type = EngineEventDataType.activeGestureTypeChanged,
            newGestureType = ReaderViewGestureType.PAN_ZOOM,
            oldGestureType = null,
        )
        // serialize writes only the fields, so the test opens and closes the enclosing object
        // itself; use closes the generator, which flushes it into the StringWriter before
        // toString.
        val json = StringWriter().also { out ->
            mapper.factory.createGenerator(out).use { it.writeStartObject(); event.serialize(it); it.writeEndObject() }
        }.toString()

        val parsed = ActiveGestureTypeChangedEngineEventData.parse(node(json))
        assertEquals(EngineEventDataObjectType.ACTIVE_GESTURE_TYPE_CHANGED_ENGINE_EVENT, parsed.objectType)
        assertEquals(ReaderViewGestureType.PAN_ZOOM, parsed.newGestureType)
        assertNull(parsed.oldGestureType)

        // Without objectType the class's own default is taken; without oldGestureType the parse fails.
        val defaulted = ActiveGestureTypeChangedEngineEventData.parse(
            node("""{"type":"activeGestureTypeChanged","newGestureType":null,"oldGestureType":"SCROLL"}"""),
        )
        assertEquals(EngineEventDataObjectType.ACTIVE_GESTURE_TYPE_CHANGED_ENGINE_EVENT, defaulted.objectType)
        assertThrows(IOException::class.java) {
            ActiveGestureTypeChangedEngineEventData.parse(node("""{"type":"activeGestureTypeChanged","newGestureType":null}"""))
        }
    }
}
