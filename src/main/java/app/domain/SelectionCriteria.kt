package app.domain

/**
 * Which stored releases an observe selects: those of [context], none when it is null.
 */
data class SelectionCriteria(val context: ReleaseContext?)
