package app.model

/**
 * Where a signed stream comes from (online, offline or previews) and the offset it starts at.
 */
data class StreamSourceInfo(val type: String, val offset: Int?)
