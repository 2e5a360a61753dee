/*
 * Groups several small callbacks in one class, with kind choosing the behaviour: a number range
 * check for validate, a component factory for create and a non-empty check for lists. The
 * companion object holds static helpers for null-checking arguments and building strings.
 */
package app.install

import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import components.ComponentContainer
import components.ComponentFactory
import kotlin.jvm.internal.Intrinsics
import org.json.JSONObject
import parsing.ParsingEnvironment
import parsing.ParsingErrorLogger
import templates.TemplateEnvironment
import templates.TemplateParser
import validators.ItemsValidator
import validators.ValueValidator
import values.ValueNode

class InstallerHooks : ComponentFactory, TemplateParser.ListValidator, ValueValidator, ItemsValidator {
    /**
     * Set once by a constructor; the TemplateEnvironment constructor always sets it to 1.
     */
    val kind: Int

    companion object {
        @JvmStatic
        fun requireLogger(env: ParsingEnvironment, envName: String, jsonName: String, json: JSONObject): ParsingErrorLogger {
            // Each check throws with the given name in its message if the argument is null;
            // env.logger is returned only after both checks pass.
            Intrinsics.checkNotNullParameter(env, envName)
            Intrinsics.checkNotNullParameter(json, jsonName)
            return env.logger
        }

        @JvmStatic
        fun concat(prefix: String, value: ValueNode): String {
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun appendAndBuild(builder: StringBuilder, text: String, suffix: Char): String {
            // Appends to the caller's builder, so the builder keeps the text and suffix
            // afterwards; for example, a builder holding "ab", with "c" and ';', returns "abc;".
            builder.append(text)
            builder.append(suffix)
            return builder.toString()
        }
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(environment: TemplateEnvironment) {
        this.kind = 1
    }

    override fun validate(value: Any?): Boolean {
        return when (kind) {
            // Kinds 13 and 22 accept a Double in [0.0, 1.0] with both ends included, kind 9 a
            // Double above 0.0, and every other kind a Long of at least 0. For example, 0.0 passes
            // kind 13 but fails kind 9. A value of another type throws ClassCastException.
            13, 22 -> {
                val doubleValue = value as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
            9 -> (value as Double > 0.0)
            else -> (value as Long >= 0L)
        }
    }

    override fun create(container: ComponentContainer): Any {
        return when (kind) {
            // Kind 0 passes the container to FirebaseInstallationsRegistrar.a, and any other kind
            // to FirebaseMessagingRegistrar.a.
            0 -> FirebaseInstallationsRegistrar.a(container)
            else -> FirebaseMessagingRegistrar.a(container)
        }
    }

    override fun isValid(list: List<*>): Boolean {
        list.let {
            // Any list with at least one element passes.
            return it.size >= 1
        }
    }
}
