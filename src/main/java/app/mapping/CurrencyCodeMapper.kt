package app.mapping

import model.CurrencyCode

/**
 * Only an exact, case-sensitive "XCR" matches, and every other code becomes UNKNOWN.
 */
val CurrencyCodeMapper: UnaryFunction<String, CurrencyCode> = {
    if (it == "XCR") CurrencyCode.XCR else CurrencyCode.UNKNOWN
}
