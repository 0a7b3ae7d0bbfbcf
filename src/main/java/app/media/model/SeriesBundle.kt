/*
 * Pairs a Series with a list of ReleaseBundle entries.
 */
package app.media.model

data class SeriesBundle(val series: Series, val releases: List<ReleaseBundle>)
