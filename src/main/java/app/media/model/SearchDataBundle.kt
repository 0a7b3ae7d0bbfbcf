/*
 * Collects search results as separate, nullable Page lists of releases, actors and series.
 */
package app.media.model

import app.model.Page

data class SearchDataBundle(
    val releases: Page<List<ReleaseBundle>>?,
    val actors: Page<List<Actor>>?,
    val series: Page<List<Series>>?,
)
