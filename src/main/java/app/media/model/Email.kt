package app.media.model

/**
 * The e-mail address of a profile.
 */
@JvmInline
value class Email(val value: String)
