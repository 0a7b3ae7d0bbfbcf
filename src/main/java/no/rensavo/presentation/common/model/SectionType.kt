package no.rensavo.presentation.common.model

/**
 * The sections of the sectioned My Books screen that open a list of the user's releases.
 */
enum class SectionType { BORROWED, DOWNLOADED, FAVORITES, FINISHED, REVIEWED, PURCHASED }
