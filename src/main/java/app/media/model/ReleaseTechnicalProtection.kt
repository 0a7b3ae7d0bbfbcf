/*
 * An inline value class that gives a String its own type, usually without boxing.
 */
package app.media.model

@JvmInline
value class ReleaseTechnicalProtection(val value: String)
