package app.media.model

/**
 * An action on a release that can be postponed until it can be sent; stored by name.
 */
enum class Action { FINISH_RELEASE }
