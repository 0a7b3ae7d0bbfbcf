/*
 * Holds the fixed message text used when parsing an annotation list fails.
 */
package app.reader.telnetro

internal object AnnotationListParseErrorMessage : () -> String {
    override fun invoke() = "Unable to parse annotations"
}
