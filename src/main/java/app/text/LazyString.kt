package app.text

import app.support.LazyStrings

/**
 * A thread-safe, lazily-evaluated string.
 *
 * This class defers the execution of a callable (lambda or provider) until the string
 * is first referenced (e.g., calling [toString], [length], or [get]).
 *
 * ### Behavior
 * - The resolved string is cached; subsequent calls return the cached value.
 * - It implements [CharSequence] and delegates all operations to the resolved value.
 *
 * @property callable The provider of the string content.
 */
class LazyString(val callable: () -> Any?) : CharSequence {

    /**
     * The cached result of the callable.
     * Initially null, populated on first access.
     */
    @Volatile
    var cachedString: String? = null

    /**
     * Every member below resolves through here, so the callable runs on the first access of any of
     * them, and later calls reuse cachedString.
     */
    private fun resolved(): String {
        return cachedString ?: LazyStrings.resolve(callable).also { cachedString = it }
    }

    override fun get(index: Int) = resolved()[index]

    /**
     * Compares the resolved String with other, so it matches a plain String of the same content;
     * hashCode follows the same text.
     */
    override fun equals(other: Any?) = resolved() == (if (other is LazyString) other.resolved() else other)

    override fun hashCode() = resolved().hashCode()

    override val length get() = resolved().length

    override fun subSequence(startIndex: Int, endIndex: Int) = resolved().subSequence(startIndex, endIndex)

    override fun toString() = resolved()

}
