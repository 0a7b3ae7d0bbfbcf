package app.mapping

/**
 * Maps a value with [mapper]; null stays null.
 */
class NullableMapper<in From, out To>(private val mapper: (From) -> To) {
    operator fun invoke(item: From?): To? = item?.let(mapper)
}
