package app.di2

import config.PlayerConfig
import javax.inject.Provider

/** Provides the player's configuration. */
interface ConfigProvider : Provider<PlayerConfig>
