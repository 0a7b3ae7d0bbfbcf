/*
 * A name paired with a value, both kept as plain strings.
 */
package app.model

data class Metric(val name: String, val value: String)
