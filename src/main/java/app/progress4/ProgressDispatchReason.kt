package app.progress4

/**
 * Why a player position was dispatched.
 */
enum class ProgressDispatchReason {
    PERIODIC,
    SEEK,
    PAUSE,
    STOP,
    END,
    ERROR,
    DESTROY,
    BUFFERING,
    ITEM_SUBMIT_ACTIVE,
    ITEM_BEFORE_SUBMIT_ACTIVE,
    ITEM_BEFORE_SUBMIT_PAUSED,
}
