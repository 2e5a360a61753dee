/*
 * A DivKit animation template with alpha, duration, color and interpolator fields, each wrapped in
 * Field. writeToJSON serializes it through the template serializer taken from the built-in parser
 * component. The companion holds constant default expressions.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class AnimationTemplate(
    val alpha: Field<Expression<Double>>,
    val duration: Field<Expression<Long>>,
    val color: Field<Expression<Int>>,
    val interpolator: Field<InterpolatorTemplate>,
) : JsonTemplate<Animation>,
    JSONSerializable {

    override fun writeToJSON(): JSONObject {
        // The serializer is fetched from the built-in component on each call and used with the
        // built-in parsing context.
        return (getBuiltInParserComponent().N6.value as AnimationJsonParser.TemplateSerializer)
            .serialize(getBuiltInParsingContext(), this)
    }

    private companion object {
        /**
         * The defaults are alpha 0.19, duration 2 and color 0.
         */
        val DEFAULT_ALPHA: Expression<Double> = Expression.constant(0.19)
        val DEFAULT_DURATION: Expression<Long> = Expression.constant(2L)
        val DEFAULT_COLOR: Expression<Int> = Expression.constant(0)
    }
}
