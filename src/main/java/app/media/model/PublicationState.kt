package app.media.model

/** The reader's publication states, as the contents dialog and the title read them. */
typealias PublicationState = LoadState
