/*
 * Value record of a release's price in a currency given as text.
 */
package app.database.entity

data class PriceEntity(
		val releaseId: String,
		val currency: String,
		val price: Float
	)
