package app.domain

import app.media.model.LabelType

/**
 * Which stored releases an observe selects, and in which order: those of [context] (none when it
 * is null) sorted by [sort].
 */
data class SelectionCriteria(val context: ReleaseContext?, val sort: LabelType = LabelType.NONE)
