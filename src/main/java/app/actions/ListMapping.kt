package app.actions

/**
 * Maps every item of a list with [mapper], handing each the same [Context] value (an id, a
 * lookup container, or null).
 */
class ListMapping<in From, in Context, out To>(private val mapper: (From, Context) -> To) {
    operator fun invoke(items: List<From>, context: Context): List<To> = items.map { mapper(it, context) }
}
