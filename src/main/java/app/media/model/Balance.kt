/*
 * Pairs an integer amount with the ScoreType unit it is counted in.
 */
package app.media.model

data class Balance(val amount: Int, val unit: ScoreType)
