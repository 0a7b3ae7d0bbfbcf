package app.initializers

/**
 * Orders initializers by ascending [Initializer.priority], so setup the others read (for example
 * the mappers' dependencies) runs before them.
 */
class InitializerComparator : Comparator<Initializer> {

    override fun compare(first: Initializer, second: Initializer): Int =
        first.priority.compareTo(second.priority)
}
