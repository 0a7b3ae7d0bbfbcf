package ui.insets

/**
 * Extra bottom indents added to a view's bottom inset.
 */
object IndentProducer {
    /** No extra indent: the view keeps just the bottom inset. */
    val ZeroBottomIndent: () -> Int = { 0 }
}
