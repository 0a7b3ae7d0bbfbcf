package app.media.model

/**
 * The app theme setting: follow the system (AUTO), night on or off.
 */
enum class NightMode { AUTO, ON, OFF }
