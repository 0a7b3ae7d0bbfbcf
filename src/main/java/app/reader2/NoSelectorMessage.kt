/*
 * A () -> Any producer returning the fixed no-selector message text.
 */
package app.reader2

private object NoSelectorMessage: () -> Any {
    override fun invoke(): Any = "No selector found in result data"
}
