package app.media.model

/**
 * An action on a release that waits until it can be sent (table `postponed_action`).
 */
enum class Action {
    FINISH_RELEASE,
}
