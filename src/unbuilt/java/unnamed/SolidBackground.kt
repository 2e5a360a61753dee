/*
 * A background with no properties: its hash depends only on the class, and its JSON is only a
 * "type" entry of "solid". The hash is computed once and cached, so every instance reports the
 * same value.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.JSONSerializable
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class SolidBackground : Hashable, JSONSerializable {

    private var hashCache: Int? = null

    override fun hash(): Int {
        // A cached value is returned at once; the hash never changes because it depends on nothing
        // per-instance.
        hashCache?.let { return it }
        val hash = SolidBackground::class.hashCode()
        hashCache = hash
        return hash
    }

    override fun writeToJSON(): JSONObject {
        val parser = getBuiltInParserComponent().C7.value
        val parsingContext = getBuiltInParsingContext()
        val json = JSONObject()
        JsonPropertyParser.write(parsingContext, json, "type", "solid")
        return json
    }

}
