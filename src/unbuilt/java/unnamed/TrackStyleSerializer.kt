/*
 * Converts a slider range entity between DivKit JSON and SliderEntity.Range. deserialize reads
 * five optional fields: "end", "margins", "start", "track_active_style" and
 * "track_inactive_style". Margins and track styles are parsed with parsers taken from the injected
 * component. serialize writes the same five keys, so a round trip keeps the same field names. Both
 * expression fields use integer conversion.
 */
package unnamed

import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.NUMBER_TO_INT
import com.yandex.div.internal.parser.TYPE_HELPER_INT
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONObject

class TrackStyleSerializer(
    private val component: AutoCompleteDivInputComponent,
) : Serializer<JSONObject, SliderEntity.Range>,
    Deserializer<JSONObject, SliderEntity.Range> {
    override fun deserialize(
        context: ParsingContext,
        data: JSONObject,
    ): SliderEntity.Range {
        // The values are passed by position in this order: end, margins, start, active style and
        // inactive style. A key absent from the data is read as an optional value rather than
        // causing a failure.
        return SliderEntity.Range(
                JsonExpressionParser.readOptionalExpression(context, data, "end", TYPE_HELPER_INT, NUMBER_TO_INT),
                JsonPropertyParser.readOptional(context, data, "margins", component.marginsParser) as Margins?,
                JsonExpressionParser.readOptionalExpression(context, data, "start", TYPE_HELPER_INT, NUMBER_TO_INT),
                JsonPropertyParser.readOptional(
                    context,
                    data,
                    "track_active_style",
                    component.trackStyleParser,
                ),
                JsonPropertyParser.readOptional(
                    context,
                    data,
                    "track_inactive_style",
                    component.trackStyleParser,
                ) as TrackStyle?,
            )
    }

    /**
     * Declared as throwing ParsingException, which can come from the write helpers.
     */
    @Throws(ParsingException::class)
    override fun serialize(
        context: ParsingContext,
        value: SliderEntity.Range,
    ): JSONObject {
        // Keys are written in the same order as they are read, using the same component parsers
        // for margins and track styles.
        val result = JSONObject()
        JsonExpressionParser.writeExpression(context, result, "end", value.end)
        JsonPropertyParser.write(context, result, "margins", value.margins, component.marginsParser)
        JsonExpressionParser.writeExpression(context, result, "start", value.start)
        JsonPropertyParser.write(context, result, "track_active_style", value.trackActiveStyle, component.trackStyleParser)
        JsonPropertyParser.write(context, result, "track_inactive_style", value.trackInactiveStyle, component.trackStyleParser)
        return result
    }
}
