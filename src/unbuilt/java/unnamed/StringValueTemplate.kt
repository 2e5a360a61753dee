/*
 * Wraps a string expression and hashes it once, caching the result. Serialization goes through
 * StringValueSerializer using the built-in parsing context.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class StringValueTemplate(
    val value: Expression<String>
) : JSONSerializable, Hashable {

    /**
     * This stays null until the first hash call; since value is a val, the cached hash stays
     * valid.
     */
    var cachedHash: Int? = null

    /**
     * The hash is the class's hashCode plus the expression's hashCode.
     */
    override fun hash(): Int =
        cachedHash ?: (
                StringValueTemplate::class.hashCode()
                        + value.hashCode()
                ).also { cachedHash = it }

    override fun writeToJSON(): JSONObject {
        val component = builtInParserComponent.r0.value as StringValueSerializer
        val context = builtInParsingContext
        return StringValueSerializer.serialize(context, this)
    }
}
