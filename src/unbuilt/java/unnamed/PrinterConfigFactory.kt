/*
 * Builds a JsonFormatImpl starting from every setting of JsonFormat.Default. The defaults are
 * copied into a builder, the caller's builderAction overrides them, and the indent is checked. The
 * builder's values are then frozen into a JsonFormatConfig. Finally, a non-empty serializers
 * module is walked through a ModuleValidator built on that configuration. Copying the defaults
 * first means that builderAction only needs to set the values it wants to change.
 */
package unnamed

class PrinterConfigFactory {
    companion object {
        @JvmStatic
        fun create(builderAction: JsonFormatBuilder.() -> Unit): JsonFormatImpl {
            val from = JsonFormat.Default
            val builder = JsonFormatBuilder()
            val configuration = from.configuration
            builder.encodeDefaults = configuration.encodeDefaults
            builder.explicitNulls = configuration.explicitNulls
            builder.ignoreUnknownKeys = configuration.ignoreUnknownKeys
            builder.prettyPrint = configuration.prettyPrint
            val indent = configuration.prettyPrintIndent
            builder.prettyPrintIndent = indent
            builder.coerceInputValues = configuration.coerceInputValues
            builder.classDiscriminator = configuration.classDiscriminator
            builder.useArrayPolymorphism = configuration.useArrayPolymorphism
            builder.isLenient = configuration.isLenient
            builder.serializersModule = from.serializersModule
            builder.builderAction()
            // The checks look at the indent that the action left in the builder.
            if (!builder.prettyPrint) {
                // Without pretty printing, the indent must equal four spaces, or require throws
                // IllegalArgumentException.
                require(builder.prettyPrintIndent == "    ") {
                    "Indent should not be specified when default printing mode is used"
                }
            } else if (builder.prettyPrintIndent != "    ") {
                // With a non-default indent, every character must be a space, tab, carriage return
                // or newline: "\t" passes, and "ab" fails on 'a'.
                for (c in builder.prettyPrintIndent) {
                    require(c == ' ' || c == '\t' || c == '\r' || c == '\n') {
                        "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had ${builder.prettyPrintIndent}"
                    }
                }
            }
            // Argument order matters here because the values are passed by position.
            val writerFactory =
                JsonFormatConfig(
                    builder.encodeDefaults,
                    builder.ignoreUnknownKeys,
                    builder.isLenient,
                    builder.prettyPrint,
                    builder.explicitNulls,
                    builder.prettyPrintIndent,
                    builder.coerceInputValues,
                    builder.useArrayPolymorphism,
                    builder.classDiscriminator,
                )
            val module = builder.serializersModule
            return JsonFormatImpl(writerFactory, module)
                .also {
                    // The empty module has no registrations, so validation is skipped for it.
                    if (module != SerializersModules.EMPTY) {
                        module.dumpTo(ModuleValidator(writerFactory))
                    }
                }
        }
    }
}
