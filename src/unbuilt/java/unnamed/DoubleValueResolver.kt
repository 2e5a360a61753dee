/*
 * Turns a DoubleValueTemplate and its JSON data into a DoubleValue by resolving the single "value"
 * field as an expression.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldResolver
import com.yandex.div.internal.parser.NUMBER_TO_DOUBLE
import com.yandex.div.internal.parser.TYPE_HELPER_DOUBLE
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class DoubleValueResolver : TemplateResolver<JSONObject, DoubleValueTemplate, DoubleValue> {
    /**
     * The template's value field and the data's "value" key are resolved together, with JSON
     * numbers converted to Double and checked by the double type helper.
     */
    override fun resolve(
        context: ParsingContext,
        template: DoubleValueTemplate,
        data: JSONObject,
    ): DoubleValue =
        DoubleValue(
            JsonFieldResolver.resolveExpression(
                context,
                template.value,
                data,
                "value",
                TYPE_HELPER_DOUBLE,
                NUMBER_TO_DOUBLE,
            ),
        )
}
