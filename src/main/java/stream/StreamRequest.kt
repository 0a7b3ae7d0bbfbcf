package stream

/**
 * The kind of stream asked for in GET streams/{streamType}/{trackId}; the path segment is the
 * lower-case name (EnumConverterFactory).
 */
enum class StreamRequest { ONLINE, OFFLINE, PREVIEWS }
