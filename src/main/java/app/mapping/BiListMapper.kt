package app.mapping

/**
 * Maps each item of a list together with one shared second value.
 */
class BiListMapper<in From, in With, out To>(private val mapper: (From, With) -> To) {
    operator fun invoke(items: List<From>, with: With): List<To> = items.map { mapper(it, with) }
}
