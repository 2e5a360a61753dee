/*
 * Converts array-insert-value actions between JSON objects and ArrayInsertValueAction. Parsing
 * reads an optional integer expression "index", a typed "value" through the component's
 * typedValueParser, and a required string expression "variable_name". Serializing writes the same
 * three fields plus the "type" tag. The untyped deserialize and serialize overrides cast their
 * argument and delegate to these two methods.
 */
package unnamed

import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.NUMBER_TO_INT
import com.yandex.div.internal.parser.TYPE_HELPER_INT
import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONObject

class ArrayInsertValueConverter(
    val component: DivParserComponent
) : Serializer, Deserializer {

    @Throws(ParsingException::class)
    fun parseArrayInsertValue(context: ParsingContext, json: JSONObject): ArrayInsertValueAction {
        // index may be absent; numeric values are turned into ints by NUMBER_TO_INT.
        val index = JsonExpressionParser.readOptionalExpression(
            context,
            json,
            "index",
            TYPE_HELPER_INT,
            NUMBER_TO_INT
        )
        // The parsed value is cast to TypedValue, so a parser result of another type fails here.
        val value: TypedValue = JsonPropertyParser.read(context, json, "value", component.typedValueParser) as TypedValue
        val variableName = JsonExpressionParser.readExpression(
            context,
            json,
            "variable_name",
            TYPE_HELPER_STRING
        )
        return ArrayInsertValueAction(value, index, variableName)
    }

    @Throws(ParsingException::class)
    fun serializeArrayInsertValue(context: ParsingContext, value: ArrayInsertValueAction): JSONObject {
        val result = JSONObject()
        JsonExpressionParser.writeExpression(context, result, "index", value.index)
        // The type tag is written on output but never read by parseArrayInsertValue.
        JsonPropertyParser.write(context, result, "type", "array_insert_value")
        JsonPropertyParser.write(context, result, "value", value.value, component.typedValueParser)
        JsonExpressionParser.writeExpression(context, result, "variable_name", value.variableName)
        return result
    }

    override fun deserialize(context: ParsingContext, data: Any): Any {
        // data must be a JSONObject; any other object makes the cast throw.
        return parseArrayInsertValue(context, data as JSONObject)
    }

    override fun serialize(context: ParsingContext, value: Any): Any {
        return serializeArrayInsertValue(context, value as ArrayInsertValueAction)
    }
}
