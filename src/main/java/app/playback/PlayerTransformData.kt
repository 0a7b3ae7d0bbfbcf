package app.playback

import player.engine.EngineState

/** What the player screen draws from: the engine's state and whether car mode is on. */
data class PlayerTransformData(val state: EngineState, val carMode: Boolean)
