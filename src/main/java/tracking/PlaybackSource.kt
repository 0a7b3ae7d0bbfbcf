package tracking

/** Where a playback was started from; [value] is what the analytics events carry. */
enum class PlaybackSource(val value: String) {
    MINI_PLAYER("mini_player"),
    PLAYER_SCREEN("player_screen"),
    MY_BOOKS_SCREEN("my_books_screen"),
    BOOK_SCREEN("book_screen"),
    REMOTE_CONTROL("remote_control"),
}
