package app.media.model

/**
 * Sort keys and label kinds of release lists; NONE keeps the server order.
 */
enum class LabelType { NONE, TITLE, AUTHOR_NAME, DATE_OF_PUBLICATION, EDITORIAL, REVIEW, OBSERVATION }
