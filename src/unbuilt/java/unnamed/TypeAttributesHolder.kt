/*
 * Reads the annotations stored in a TypeAttributes collection, returning an empty set when none
 * are stored.
 */
package unnamed

/**
 * The attribute's index is assigned once by qualified name: an unseen name gets the current size
 * of idPerType, so indices are handed out densely in registration order.
 */
private val TypeAttributes.annotationsAttribute: AnnotationsTypeAttribute? by AttributeAccessor<AnnotationsTypeAttribute>(
    TypeAttributes.Companion.let { registry ->
        registry.computeIdIfAbsent(
            registry.idPerType,
            AnnotationsTypeAttribute::class.qualifiedName!!,
        ) { registry.idPerType.size }
    },
)

/**
 * Returns TypeAnnotations.EMPTY instead of null when no annotations attribute is present.
 */
fun TypeAttributes.resolveAnnotations(): TypeAnnotations =
    annotationsAttribute?.annotations ?: TypeAnnotations.EMPTY
