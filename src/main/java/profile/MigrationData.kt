/*
 * Pairs a required product id with two nullable boolean flags.
 */
package profile

data class MigrationData(
    val productId: String,
    val isRenewable: Boolean?,
    val isConfirmed: Boolean?
)
