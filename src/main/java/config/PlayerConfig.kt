package config

import player.engine.PlaybackEngineItem
import player.engine.Player
import source.ItemSource

/** The player and the source of its items, as the player's module provides them. */
class PlayerConfig(val player: Player, val items: ItemSource<PlaybackEngineItem>)
