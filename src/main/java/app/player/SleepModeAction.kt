package app.player

/** What the player's sleep-timer button asks for: turn the timer off or choose one. */
enum class SleepModeAction { ENABLE, DISABLE }
