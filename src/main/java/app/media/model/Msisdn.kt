package app.media.model

/**
 * The mobile number of a profile.
 */
@JvmInline
value class Msisdn(val value: String)
