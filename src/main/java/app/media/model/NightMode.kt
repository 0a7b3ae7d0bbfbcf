package app.media.model

/**
 * The app theme setting: follow the system (AUTO), night off or on; NightModeFunction maps them by
 * ordinal onto AppCompat's follow-system, light and dark.
 */
enum class NightMode { AUTO, OFF, ON }
