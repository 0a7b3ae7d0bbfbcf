package bookmarks

/** Where a bookmark list is shown; [BookmarkAdapter] picks its item layout by it. */
enum class BookmarkContext { BOOKMARKS, MEDIA, EPISODE }
