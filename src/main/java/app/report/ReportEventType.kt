package app.report

/**
 * Why a player report was committed. PERIODIC comes first: PlaybackReporter.commitReport stops
 * periodic dispatch for ordinals 1 to 10 and keeps it for the periodic commit.
 */
enum class ReportEventType {
    PERIODIC,
    ITEM_SUBMIT_PAUSED,
    ITEM_SUBMIT_ACTIVE,
    SEEK,
    SPEED_CHANGE,
    PAUSE,
    STOP,
    END,
    DESTROY,
    ERROR,
    BUFFERING,
}
