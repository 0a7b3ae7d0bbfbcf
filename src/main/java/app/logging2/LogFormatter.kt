package app.logging2

/**
 * What [XLogLogger] rewrites in a message before writing it to the log files: e-mail addresses,
 * since those files leave the device attached to a problem report.
 */
class LogFormatter {
    companion object {
        val pattern = Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")
    }

    /** Keeps the first letter and the domain: "ada@example.org" is written as "a***@example.org". */
    fun format(address: String): String = address.take(1) + "***" + address.substring(address.indexOf('@'))
}

/** Gives [LogFormatter.pattern]'s replace the formatter's text for each match. */
class LogMatchReplacer(private val formatter: LogFormatter) : (MatchResult) -> CharSequence {
    override fun invoke(match: MatchResult): CharSequence = formatter.format(match.value)
}
