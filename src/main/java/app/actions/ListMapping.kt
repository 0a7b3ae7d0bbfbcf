package app.actions

/**
 * Maps every item of a list with [mapper], handing each the same [Context] value (an id, a
 * lookup container, or null); a null list maps to an empty one.
 */
class ListMapping<in From, in Context, out To>(private val mapper: (From, Context) -> To) {
    operator fun invoke(items: List<From>?, context: Context): List<To> = items.orEmpty().map { mapper(it, context) }
}
