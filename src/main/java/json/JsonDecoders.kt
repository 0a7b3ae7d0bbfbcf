package json

import android.util.JsonReader
import java.io.IOException

/** Readers of values from JSON. */
object JsonDecoders {
    /** Reads one value from the reader's next token. */
    interface ValueReader {
        @Throws(IOException::class)
        fun read(reader: JsonReader): Any
    }
}
