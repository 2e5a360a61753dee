/*
 * Serializes a clear-focus action template to JSON that carries only its type tag.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ClearFocusActionTemplate : JSONSerializable, JsonTemplate<ClearFocusAction> {

    override fun writeToJSON(): JSONObject {
        val component = (builtInParserComponent.a0.value as ClearFocusActionTemplateParser)
        val context = builtInParsingContext
        val result = JSONObject()
        // No other property is written, so the output is always {"type":"clear_focus"}.
        JsonPropertyParser.write(context, result, "type", "clear_focus")
        return result
    }
}
