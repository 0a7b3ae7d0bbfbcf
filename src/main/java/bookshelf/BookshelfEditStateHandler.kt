package bookshelf

/** Whether the bookshelf screen is in edit mode (name field and each release's remove button shown). */
class BookshelfEditStateHandler {
    var inEditMode: Boolean = false
}
