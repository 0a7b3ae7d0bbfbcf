package app.media.model

import app.model.Page

/**
 * Each page is nullable, so a null page is distinct from an empty one.
 */
data class SearchDataBundle(
    val releases: Page<ReleaseBundle>?,
    val actors: Page<Actor>?,
    val series: Page<Series>?,
)
