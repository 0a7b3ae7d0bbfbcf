/*
 * Turns a UTF-8 JSON stream into EpubPublicationAnnotation values. parseAnnotations accepts a
 * top-level array of annotation objects or one object, and passes each object to parseAnnotation
 * on the same shared reader. parseAnnotation reads type, body.value and target.source. It returns
 * an annotation only when type is "Annotation" and both strings are present; otherwise it returns
 * null. Any exception it hits is logged and also gives null, so the caller simply drops that
 * entry.
 */
package app.reader.telnetro

import android.util.JsonReader
import android.util.JsonToken
import sdk.logging.logErrorWithThrowable
import java.io.InputStream
import java.io.InputStreamReader

class AnnotationJsonParser {

    /**
     * The suppression allows the underscore-prefixed local _source below.
     */
    @Suppress("LocalVariableName")
    fun parseAnnotation(jsonReader: JsonReader): EpubPublicationAnnotation? =
        try {
            jsonReader.beginObject()

            // Keys can come in any order, so each value is held until the whole object is read; a
            // repeated key keeps its last value.
            var type: String? = null
            var body: String? = null
            var source: String? = null

            while (jsonReader.hasNext()) {
                when (jsonReader.nextName()) {
                    "type" -> type = jsonReader.nextStringOrSkip()
                    "body" -> {
                        jsonReader.beginObject()
                        // Cleared so that a later body object without a value leaves body null
                        // instead of keeping an earlier value.
                        body = null

                        while (jsonReader.hasNext()) {
                            when (jsonReader.nextName()) {
                                "value" -> body = jsonReader.nextStringOrSkip()
                                else -> jsonReader.skipValue()
                            }
                        }

                        jsonReader.endObject()
                    }

                    "target" -> {
                        jsonReader.beginObject()
                        source = null

                        while (jsonReader.hasNext()) {
                            when (jsonReader.nextName()) {
                                "source" -> source = jsonReader.nextStringOrSkip()
                                else -> jsonReader.skipValue()
                            }
                        }

                        jsonReader.endObject()
                    }

                    else -> jsonReader.skipValue()
                }
            }

            val _source = source

            // For example {"type":"Annotation","body":{"value":"x"},"target":{"source":"s"}} gives
            // EpubPublicationAnnotation(["x"], "s"); any other type, or a missing body or source,
            // gives null.
            val annotation = when {
                type != "Annotation" -> null
                body == null -> null
                _source != null -> EpubPublicationAnnotation(listOf(body), _source)
                else -> null
            }

            // Closing the object after the checks leaves the reader past this entry, so the array
            // loop can go on to the next element.
            jsonReader.endObject()

            annotation
        } catch (t: Exception) {
            // Any exception, such as malformed JSON, is logged and the entry becomes null.
            logErrorWithThrowable(
                scope = this,
                throwable = t,
                message = AnnotationParseErrorMessage
            )
            null
        }

    fun parseAnnotations(inputStream: InputStream): ArrayList<EpubPublicationAnnotation> {
        val annotations = ArrayList<EpubPublicationAnnotation>()

        JsonReader(InputStreamReader(inputStream, Charsets.UTF_8)).use { jsonReader ->
            when (jsonReader.peek()) {
                JsonToken.BEGIN_ARRAY -> {
                    jsonReader.beginArray()

                    while (jsonReader.hasNext()) {
                        // Entries that give null, because they failed or did not match, are left
                        // out of the result.
                        parseAnnotation(jsonReader)?.let {
                            annotations += it
                        }
                    }

                    jsonReader.endArray()
                }
                JsonToken.BEGIN_OBJECT -> {
                    parseAnnotation(jsonReader)?.let {
                        annotations += it
                    }
                }
                else -> {
                    // no-op
                }
            }
        }

        return annotations
    }

    /**
     * Reads a string or number as a string; any other value is consumed and read as missing.
     */
    private fun JsonReader.nextStringOrSkip(): String? =
        when (peek()) {
            JsonToken.STRING, JsonToken.NUMBER -> nextString()
            else -> {
                skipValue()
                null
            }
        }
}
