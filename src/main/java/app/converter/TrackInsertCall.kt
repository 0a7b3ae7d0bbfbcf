package app.converter

import retrofit2.Converter
import java.util.Locale

/**
 * Writes an enum into a path or query value as its lower-case name, the form the backend uses
 * (StreamRequest.ONLINE -> "online").
 */
class TrackInsertCall : Converter<Enum<*>, String> {
    override fun convert(value: Enum<*>): String = value.name.lowercase(Locale.ROOT)
}
