package playlist

/**
 * A change to a playlist: a null field is left as it is; tracks are track ids in order.
 */
data class PlaylistUpdate(val title: String? = null, val tracks: List<String>? = null)
