/*
 * A reward balance: an integer value, measured by the attached Metric.
 */
package app.model

data class RewardBalance(val id: String, val value: Int, val metric: Metric)
