/*
 * Yields chars from first toward last, moving by step each call; iteration is empty when first
 * already lies beyond last in the step's direction.
 */
package app.chars

class CharProgressionIterator(
    first: Char,
    last: Char,
    private val step: Int
) : Iterator<Char> {
    private val finalElement: Int = last.code
    private var hasNext: Boolean = if (step > 0) first.compareTo(last) <= 0 else first.compareTo(last) >= 0
    private var next: Int = if (hasNext) first.code else finalElement

    override fun hasNext(): Boolean = hasNext

    fun nextChar(): Char {
        val value: Int = next
        // Reaching finalElement returns it once and clears hasNext, so any later call throws.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value.toChar()
    }

    override fun next(): Char = nextChar()
}
