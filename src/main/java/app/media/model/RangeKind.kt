package app.media.model

/** What a stream's offset counts from: the release or the track. */
enum class RangeKind { RELEASE, TRACK }
