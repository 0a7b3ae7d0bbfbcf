/*
 * Checks Moshi's adapter for RatingDto against the backend's snake_case JSON. Unknown keys such as
 * extra are ignored, a null note survives a write-and-read round trip, and a missing value is
 * rejected.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class RatingDtoJsonTest {
    private val adapter = Moshi.Builder().build().adapter(RatingDto::class.java)

    @Test
    fun readsAndWritesTheBackendShape() {
        val json = """{"id":"r1","entity_id":"rel","entity_type":"release","value":4,"note":null,"extra":1}"""
        val dto = adapter.fromJson(json)!!
        assertEquals(RatingDto("r1", "rel", "release", 4, null), dto)
        assertEquals(dto, adapter.fromJson(adapter.toJson(dto)))
    }

    @Test
    fun missingRequiredValueFails() {
        assertThrows(JsonDataException::class.java) {
            // Without value, the adapter throws JsonDataException instead of filling in a default.
            adapter.fromJson("""{"id":"r1","entity_id":"rel","entity_type":"release"}""")
        }
    }
}
