/*
 * Holds optional user and device ids plus user properties, compared by value.
 */
package app.analytics2

data class Identity(
    val userId: String? = null,
    val deviceId: String? = null,
    val userProperties: Map<String, Any?> = emptyMap()
)
