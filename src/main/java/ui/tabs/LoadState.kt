package ui.tabs

/** Whether a paged list is waiting for a requested page. */
enum class LoadState { IDLE, LOADING }
