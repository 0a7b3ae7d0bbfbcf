package app.tabs

/**
 * The tabs of Home's bottom navigation, published when the user picks one.
 */
enum class BottomTab {
    BROWSE,
    MY_BOOKS,
    SEARCH,
    WISHLIST,
}
