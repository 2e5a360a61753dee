/*
 * Adapts a loaded Java class to BinaryClass by reading its annotations and member signatures
 * through reflection. Factory.create scans the class annotations into a HeaderReader and builds
 * the ClassHeader, returning null when no kind or version is found. visitMembers walks declared
 * methods, constructors and fields in that order. It builds a descriptor-style signature for each
 * member and feeds its annotations to the visitors. Each method or constructor visitor receives
 * visitEnd after all of its annotations. Equality and hashing depend only on the wrapped Class.
 */
package unnamed

import java.util.ArrayList

class ReflectionKotlinClass(
    val clazz: Class<*>,
    val header: ClassHeader
) : BinaryClass {

    /**
     * Dots in the binary name become slashes, so a class named a.b.C yields "a/b/C.class".
     */
    override val location: String
        get() = clazz.name.replace('.', '/') + ".class"

    override fun classId(): QualifiedClassId = ReflectClassUtil.classId(clazz)

    override fun classHeader(): ClassHeader = header

    /**
     * Every class annotation is processed first, and visitEnd is called exactly once afterwards.
     */
    override fun loadClassAnnotations(visitor: BinaryClass.AnnotationVisitor) {
        for (annotation in clazz.declaredAnnotations) {
            ReflectAnnotations.processAnnotation(visitor, annotation)
        }
        visitor.visitEnd()
    }

    override fun visitMembers(visitor: MemberVisitor) {
        for (method in clazz.declaredMethods) {
            val name = MemberName.identifier(method.name)
            // The signature is "(" followed by each parameter type's desc in order, then ")" and
            // the return type's desc.
            val signature = buildString {
                append("(")
                for (parameterClass in method.parameterTypes) {
                    append(ReflectClassUtil.desc(parameterClass))
                }
                append(")")
                append(ReflectClassUtil.desc(method.returnType))
            }

            val methodVisitor = visitor.visitMethod(name, signature)
            for (annotation in method.declaredAnnotations) {
                ReflectAnnotations.processAnnotation(methodVisitor, annotation)
            }
            // Parameter annotations are reported by position; a null visitor skips only that
            // annotation's arguments.
            for ((i, annotations) in method.parameterAnnotations.withIndex()) {
                for (annotation in annotations) {
                    val annotationType = annotation.annotationClass.java
                    val argumentVisitor = methodVisitor.visitParameterAnnotation(
                        i,
                        ReflectClassUtil.classId(annotationType),
                        AnnotationSource(annotation)
                    ) ?: continue
                    ReflectAnnotations.processArguments(argumentVisitor, annotation, annotationType)
                }
            }
            methodVisitor.visitEnd()
        }

        for (constructor in clazz.declaredConstructors) {
            // Constructors share one special name, and their signature always ends in V, with no
            // return type looked up.
            val name = SpecialMemberNames.CONSTRUCTOR

            val signature = buildString {
                append("(")
                for (parameterType in constructor.parameterTypes) {
                    append(ReflectClassUtil.desc(parameterType))
                }
                append(")V")
            }

            val methodVisitor = visitor.visitMethod(name, signature)
            for (annotation in constructor.declaredAnnotations) {
                ReflectAnnotations.processAnnotation(methodVisitor, annotation)
            }

            val parameterAnnotations = constructor.parameterAnnotations
            if (parameterAnnotations.isNotEmpty()) {
                // Parameter annotations may cover only the trailing parameters.
                val kotlinParametersStart = constructor.parameterTypes.size - parameterAnnotations.size
                // The offset maps reflection's shorter annotation array onto the full parameter
                // list: with 3 parameter types and 2 annotation arrays the start is 1, so
                // annotation array 0 is reported as parameter 1.
                for ((i, annotations) in parameterAnnotations.withIndex()) {
                    val kotlinIndex = i + kotlinParametersStart
                    for (annotation in annotations) {
                        val annotationType = annotation.annotationClass.java
                        val argumentVisitor = methodVisitor.visitParameterAnnotation(
                            kotlinIndex,
                            ReflectClassUtil.classId(annotationType),
                            AnnotationSource(annotation)
                        ) ?: continue
                        ReflectAnnotations.processArguments(argumentVisitor, annotation, annotationType)
                    }
                }
            }
            methodVisitor.visitEnd()
        }

        for (field in clazz.declaredFields) {
            val name = MemberName.identifier(field.name)
            val desc = ReflectClassUtil.desc(field.type)
            // A field's signature joins its name and type desc with '#'.
            val signature = MemberSignature(TextJoin.join('#', name.asString(), desc))
            val annotations = ArrayList<Any>()

            for (annotation in field.declaredAnnotations) {
                val annotationType = annotation.annotationClass.java
                val classId = ReflectClassUtil.classId(annotationType)
                val source = AnnotationSource(annotation)
                // The loader appends into annotations; when it returns null, that annotation's
                // arguments are not processed.
                val argumentVisitor = visitor.annotationLoader.loadAnnotation(classId, source, annotations) ?: continue
                ReflectAnnotations.processArguments(argumentVisitor, annotation, annotationType)
            }

            // Only fields that end up with at least one loaded annotation get an entry in
            // memberAnnotations.
            if (annotations.isNotEmpty()) {
                visitor.memberAnnotations[signature] = annotations
            }
        }
    }

    /**
     * The header takes no part in equality, so two instances for the same Class are equal even
     * with different headers.
     */
    override fun equals(other: Any?): Boolean =
        other is ReflectionKotlinClass && clazz == other.clazz

    override fun hashCode(): Int = clazz.hashCode()

    override fun toString(): String = "${ReflectionKotlinClass::class.java.name}: $clazz"

    object Factory {

        // Reads the class header from the class annotations; returns null when there is none.
        fun create(klass: Class<*>): ReflectionKotlinClass? {
            // Every reader field starts cleared, so only values read from this class's annotations
            // reach the header.
            val headerReader = HeaderReader()
            headerReader.versionArray = null
            headerReader.extraString = null
            headerReader.flags = 0
            headerReader.data = null
            headerReader.strings = null
            headerReader.incompatibleData = null
            headerReader.kind = null
            headerReader.encodedParts = null
            for (annotation in klass.declaredAnnotations) {
                val annotationType = annotation.annotationClass.java
                val classId = ReflectClassUtil.classId(annotationType)
                val fqName = classId.asFqName()
                // Primary and secondary header annotations always get their own visitors. Any
                // other annotation can set the kind only while kind is still null and
                // skipKindDetection is off, so the first matching annotation wins.
                val argumentVisitor: BinaryClass.AnnotationArgumentVisitor? =
                    if (fqName == HeaderAnnotationNames.PRIMARY_HEADER) {
                        headerReader.PrimaryHeaderVisitor()
                    } else if (fqName == HeaderAnnotationNames.SECONDARY_HEADER) {
                        headerReader.SecondaryHeaderVisitor()
                    } else if (!HeaderReader.skipKindDetection && headerReader.kind == null) {
                        val kind = HeaderReader.kindsByAnnotation[classId] as ClassHeader.Kind?
                        if (kind != null) {
                            headerReader.kind = kind
                            headerReader.KindHeaderVisitor()
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                if (argumentVisitor != null) {
                    ReflectAnnotations.processArguments(argumentVisitor, annotation, annotationType)
                }
            }
            val current = MetadataVersionInfo.CURRENT
            val kind = headerReader.kind
            val versionArray = headerReader.versionArray
            // A class with no kind annotation or no version array is not treated as having a
            // header.
            if (kind == null || versionArray == null) {
                return null
            }
            // Whether flags has the 8 bit set is passed as the version's second argument.
            val version = MetadataVersionInfo(versionArray, (headerReader.flags and 8) != 0)
            // An incompatible version moves data into incompatibleData and still builds a header.
            // A compatible CLASS, FILE_FACADE or MULTIFILE_CLASS_PART without data yields null.
            if (!version.isCompatibleWith(current)) {
                headerReader.incompatibleData = headerReader.data
                headerReader.data = null
            } else if ((kind == ClassHeader.Kind.CLASS || kind == ClassHeader.Kind.FILE_FACADE ||
                        kind == ClassHeader.Kind.MULTIFILE_CLASS_PART) && headerReader.data == null
            ) {
                return null
            }
            val encodedParts = headerReader.encodedParts
            if (encodedParts != null) {
                PartDecoder.decode(encodedParts)
            }
            val header = ClassHeader(
                headerReader.kind,
                version,
                headerReader.data,
                headerReader.incompatibleData,
                headerReader.strings,
                headerReader.extraString,
                headerReader.flags
            )
            return ReflectionKotlinClass(klass, header)
        }
    }
}
