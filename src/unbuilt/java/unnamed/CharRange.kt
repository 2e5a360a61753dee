/*
 * An iterable char range whose last bound is normalised for step 1, with all empty ranges treated
 * as equal.
 */
package unnamed

class CharRange(
    val first: Char,
    last: Char
) : Iterable<Char> {
    val last = ProgressionMath.lastElement(first.code, last.code, 1).toChar()

    companion object {
        init {
            CharRange(1.toChar(), 0.toChar())
        }
    }

    override fun iterator(): Iterator<Char> = CharStepIterator(first, last)

    override fun toString(): String = first.toString() + ".." + last

    /**
     * Any two empty ranges (first > last) are equal, and hashCode returns -1 for all of them to
     * match.
     */
    override fun equals(other: Any?): Boolean = other is CharRange && ((first > last &&  other.first > other.last) || (first == other.first &&  last == other.last))

    override fun hashCode(): Int = if (first > last) -1 else first.code * 31 + last.code
}
