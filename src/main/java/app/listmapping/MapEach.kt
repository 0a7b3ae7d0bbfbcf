package app.listmapping

/**
 * Maps each of [items] with [mapper]; [inverse] is the same mapping read back, which a list of
 * names does not need.
 */
@Suppress("UNUSED_PARAMETER")
fun <From, To> mapEach(mapper: (From) -> To, inverse: (From) -> To, items: List<From>): List<To> = items.map(mapper)
