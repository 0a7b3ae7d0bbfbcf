/*
 * Only the exact, case-sensitive code "XCR" maps to ScoreType.XCR; anything else is UNKNOWN.
 */
package app.mapping

import app.media.model.ScoreType

val CurrencyCodeMapper: UnaryFunction<String, ScoreType> = {
    if (it == "XCR") ScoreType.XCR else ScoreType.UNKNOWN
}
