package no.rensavo.core.common.model

/**
 * The sort order of a release list; the sort keys are the ones of [app.media.model.LabelType].
 */
typealias ReleaseSortType = app.media.model.LabelType
