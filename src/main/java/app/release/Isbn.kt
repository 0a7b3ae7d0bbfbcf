package app.release

/**
 * A release's ISBN as taken from a web link path, e.g. the number in a release page url.
 */
@JvmInline
value class Isbn(val value: String)
