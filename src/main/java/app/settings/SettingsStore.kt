package app.settings

/** The settings the initializers read by key: the app's configuration. */
typealias SettingsStore = config.RemoteConfig
