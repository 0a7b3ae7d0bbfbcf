package stream

/**
 * Where a stream is to be played from; DtoMappers turns it into the StreamRequest path segment.
 */
enum class StreamSource { ONLINE, OFFLINE, PREVIEWS }
