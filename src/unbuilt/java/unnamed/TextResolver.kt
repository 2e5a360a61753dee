/*
 * Declares a resolver that maps a format key to a value of the caller's type.
 */
package unnamed

interface TextResolver {

    fun <T> resolve(format: FormatKey): T

    companion object {
        val DEFAULT_FORMAT: TextFormat = TextFormat.DEFAULT
    }
}
