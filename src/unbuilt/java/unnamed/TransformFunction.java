/*
 * Picks one of two behaviors by variant. Variant 0 applies a TypeSubstitutor to every type in the
 * TypeBundle held as target and builds the result. Any other variant looks a name up among the
 * built-in classes of the module reached through the ModuleProvider target, returning its
 * ClassDescriptor or null.
 */
package unnamed;

import java.util.ArrayList;

public final class TransformFunction implements Function {
    public final byte variant;

    public final Object target;

    public TransformFunction(byte b, Object obj) {
        this.variant = b;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                TypeBundle typeBundle = (TypeBundle) this.target;
                TypeSubstitutor typeSubstitutor = (TypeSubstitutor) obj;
                Iterable iterable = typeBundle.items;
                // The list is presized to the iterable's size when that is known, and to 10
                // otherwise.
                ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(iterable, 10));
                boolean hasItems = false;
                for (KotlinType kotlinType : (Iterable<KotlinType>) iterable) {
                    arrayList.add(kotlinType.substitute(typeSubstitutor));
                    hasItems = true;
                }
                // A new bundle is built only when there was at least one item
                TypeBundle substitutedBundle = null;
                // With no items, the original bundle is built unchanged, and its extra is not
                // substituted.
                if (hasItems) {
                    KotlinType substitutedExtra = null;
                    KotlinType kotlinType2 = typeBundle.extra;
                    if (kotlinType2 != null) {
                        substitutedExtra = kotlinType2.substitute(typeSubstitutor);
                    }
                    TypeBundle typeBundle2 = new TypeBundle(new TypeBundle(arrayList).items);
                    typeBundle2.extra = substitutedExtra;
                    substitutedBundle = typeBundle2;
                }
                return (substitutedBundle != null ? substitutedBundle : typeBundle).build();
            }

            default: {
                ClassName name = (ClassName) obj;
                ClassifierDescriptor classifier = ((ModuleProvider) this.target).getModule().resolve(StandardNames.classId).getClassifier();
                if (classifier == null) {
                    // If fail returns, throw null raises a NullPointerException, so this branch
                    // never continues.
                    ModuleProvider.fail(11);
                    throw null;
                }
                Descriptor descriptor = ((ClassifierImpl) classifier).find(name, LookupLocation.FROM_BUILTINS);
                if (descriptor != null) {
                    // A descriptor that exists but is not a class raises an AssertionError rather
                    // than giving null.
                    if (descriptor instanceof ClassDescriptor) {
                        return (ClassDescriptor) descriptor;
                    }
                    throw new AssertionError("Must be a class descriptor " + name + ", but was " + descriptor);
                }
                // A missing class is reported with its described name, and null is returned if
                // that call returns.
                Errors.reportMissing(StandardNames.classId.describe(name), "Built-in class ", " is not found");
                return null;
            }
        }
    }
}
