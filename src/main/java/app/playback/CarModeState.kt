package app.playback

/** Whether the player is in car mode. */
data class CarModeState(val enabled: Boolean)
