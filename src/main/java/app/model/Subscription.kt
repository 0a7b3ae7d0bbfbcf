/*
 * A product subscription with optional start, end and renewal dates and an integer state.
 */
package app.model

import java.time.LocalDateTime

data class Subscription(
    val id: String,
    val productId: String,
    val startDate: LocalDateTime?,
    val endDate: LocalDateTime?,
    val nextRenewal: LocalDateTime?,
    val state: Int,
)
