package app.support

/** The module of a broker's event source factory; it holds nothing. */
class ReportModule
