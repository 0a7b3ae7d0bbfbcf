package app.domain

import app.media.model.LabelType

/**
 * Which stored releases an observe selects, and in which order: those of [context] (none when it
 * is null) sorted by [sort]; with [groupBySeries] a series shows once, by its first release. The
 * include flags name what a list shows of each release (progress, finished mark, download).
 */
data class SelectionCriteria(
    val context: ReleaseContext? = null,
    val sort: LabelType = LabelType.NONE,
    val includeStarted: Boolean = false,
    val includeSaved: Boolean = false,
    val includeFinished: Boolean = false,
    val includeDownloaded: Boolean = false,
    val groupBySeries: Boolean = false,
)
