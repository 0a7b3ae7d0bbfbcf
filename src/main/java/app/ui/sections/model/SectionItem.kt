package app.ui.sections.model

/**
 * An entry of a book's table of contents: its kind, its title, where it points (the reader's
 * position selector) and its zero-based number (null: none shown).
 */
data class SectionItem(val kind: Kind, val label: String, val selector: String?, val number: Int?) {
    enum class Kind { HEADER, SUB_HEADER }
}
