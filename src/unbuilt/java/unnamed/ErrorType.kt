/*
 * Represents an error type constructor. It has no supertypes or parameters, is not denotable, and
 * reports ErrorUtils.errorClass as its classifier.
 */
package unnamed

public class ErrorType(
    public val errorConstructor: ErrorTypeKind,
    vararg val formatArgs: String
) : TypeConstructorBase {

    override fun classifier(): Classifier? = ErrorUtils.errorClass

    public override fun supertypes(): Collection<SuperType> = emptyList()

    public override fun isDenotable(): Boolean = false

    override val parameters: List<TypeParameter>
        get() = emptyList()

    public override fun builtIns(): BuiltInsProvider = (DefaultBuiltInsProvider.instance.value as DefaultBuiltInsProvider)

    /**
     * The kind's debug message is formatted with formatArgs, and the result is inserted into the
     * ERROR_TYPE debug text; toString returns this string.
     */
    val message: String = ErrorEntity.ERROR_TYPE.debugText.format(errorConstructor.debugMessage.format(*formatArgs))

    public override fun toString(): String = message
}
