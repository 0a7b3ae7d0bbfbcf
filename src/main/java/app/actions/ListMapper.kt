package app.actions

/**
 * Maps every item of a list with [mapper]; a null list maps to an empty one.
 */
class ListMapper<in From, out To>(private val mapper: (From) -> To) {
    operator fun invoke(items: List<From>?): List<To> = items.orEmpty().map(mapper)
}
