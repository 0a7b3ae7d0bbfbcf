/*
 * A closed char range that prints as first..last and treats every empty range as equal to every
 * other.
 */
package app.chars

public class CharRange : CharProgression(), ClosedRange<Char> {
    companion object {
        init {
            CharRange()
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is CharRange && (first > last && other.first > other.last ||
                first == other.first && last == other.last)
    }

    override fun hashCode(): Int {
        // All empty ranges hash to -1, which agrees with equals.
        return if (first > last) -1 else (31 * first.code + last.code)
    }

    override fun toString(): String = "$first..$last"
}
