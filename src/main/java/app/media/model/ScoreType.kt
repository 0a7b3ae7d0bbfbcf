package app.media.model

/**
 * The unit of a price or balance, matched by name against the currency code; UNKNOWN otherwise.
 */
enum class ScoreType { XCR, UNKNOWN }
