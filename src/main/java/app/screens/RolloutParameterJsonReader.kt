/*
 * Parses one rollout JSON object into a ParameterRollout and reads the nested rollout variant
 * object along the way. It also acts as a player listener event that reports nothing. read walks
 * the outer object's names and hands the reader to readRolloutVariant when it reaches
 * "rolloutVariant". That method consumes the whole nested object, so the outer loop resumes at the
 * next name. Both loops skip unknown names, and a repeated name overwrites the earlier value.
 */
package app.screens

import android.util.JsonReader
import json.JsonDecoders
import kotlin.jvm.internal.Intrinsics
import com.google.android.exoplayer2.Player.Listener as PlaybackListener
import com.google.android.exoplayer2.util.ListenerSet as ListenerRegistry
import rollouts.ParameterRollout
import rollouts.RolloutVariant
import java.io.IOException

/** Reads a parameter rollout from JSON. */
class RolloutParameterJsonReader : ListenerRegistry.Event<PlaybackListener>, JsonDecoders.ValueReader {
    companion object {
        @JvmStatic
        fun requireNonZero(value: Int) {
            // Throws NullPointerException only for 0; any other value returns normally.
            if (value == 0) {
                Intrinsics.throwNpe()
            }
        }
    }
        
            @Throws(IOException::class)
            override fun read(reader: JsonReader): Any {
                // Fields are collected on the builder in whatever order the JSON lists them.
                val builder = ParameterRollout.Builder()

                // Expects the reader to be at the start of an object; otherwise the reader throws.
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "parameterKey" -> builder.parameterKey =
                            reader.nextString() ?: throw NullPointerException("Null parameterKey")

                        "parameterValue" -> builder.parameterValue =
                            reader.nextString() ?: throw NullPointerException("Null parameterValue")

                        "templateVersion" -> builder.templateVersion = reader.nextLong()

                        "rolloutVariant" -> builder.variant = readRolloutVariant(reader)

                        else -> reader.skipValue()
                    }
                }
                // Consumes the closing brace, so the reader stands after this object for whatever
                // reads next.
                reader.endObject()

                return builder.build()
            }
        
            @Throws(IOException::class)
            private fun readRolloutVariant(reader: JsonReader): RolloutVariant {
                // A null marks a property that was never seen, and the check after the loop
                // reports it.
                var rolloutId: String? = null
                var variantId: String? = null

                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "rolloutId" -> rolloutId =
                            reader.nextString() ?: throw NullPointerException("Null rolloutId")

                        "variantId" -> variantId =
                            reader.nextString() ?: throw NullPointerException("Null variantId")

                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // Missing names are gathered into one message. With neither id present, the error
                // reads "Missing required properties: rolloutId variantId".
                var missing: String = if (rolloutId == null) " rolloutId" else ""
                if (variantId == null) {
                    missing = missing + " variantId"
                }
                if (missing.isNotEmpty())
                    // error throws IllegalStateException, so no variant is built from partial
                    // data.
                    error("Missing required properties:$missing")

                // Both ids are non-null at this point because of the check above.
                return RolloutVariant(rolloutId, variantId)
            }

    // Nothing is reported to the listener.
    override fun invoke(listener: PlaybackListener) {}
}
