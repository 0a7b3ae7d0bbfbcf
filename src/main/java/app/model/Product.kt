package app.model

/**
 * A product on sale; prices are in minor units, each interval counted in its unit.
 */
data class Product(
    val id: String,
    val name: String,
    val description: String?,
    val surface: String,
    val type: Int,
    val recurringPrice: Int,
    val recurringInterval: Int,
    val recurringIntervalUnit: String,
    val trialPrice: Int?,
    val trialInterval: Int?,
    val trialIntervalUnit: String?,
    val lockInterval: Int?,
    val lockIntervalUnit: String?,
)
