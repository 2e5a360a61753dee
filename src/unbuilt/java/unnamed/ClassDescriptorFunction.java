/*
 * A Transform whose behaviour depends on the id byte. Id 0 turns a Class into a type built from
 * its class name, with empty arguments on both sides and a false flag. Any other id fills in a
 * function-signature builder. The shared INSTANCE uses id 0.
 */
package unnamed;

public final class ClassDescriptorFunction implements Transform {
    public static final ClassDescriptorFunction INSTANCE = new ClassDescriptorFunction((byte) 0);
    public final byte id;

    public ClassDescriptorFunction(byte id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
            {
                Class cls = (Class) obj;
                ClassName className = ClassNames.of(cls);
                EmptyArguments empty = EmptyArguments.INSTANCE;
                return TypeFactory.create(className, empty, false, empty);
            }
            default:
            {
                SignatureBuilder.ClassBuilder.FunctionBuilder builder = (SignatureBuilder.ClassBuilder.FunctionBuilder) obj;
                // Declares an Object parameter and then a BiFunction parameter with four qualifier
                // entries. It ends with a nullable Object return type, and the result is Unit.
                builder.parameter("java/lang/Object", new TypeQualifiers[]{Qualifiers.PLAIN});
                builder.parameter("java/util/function/BiFunction",
                        new TypeQualifiers[]{Qualifiers.PLAIN, Qualifiers.PLAIN, Qualifiers.NON_NULL, Qualifiers.NULLABLE});
                builder.returns("java/lang/Object", Qualifiers.NULLABLE);
                return Unit.INSTANCE;
            }
        }
    }
}
