/*
 * Turns collection elements into strings for display, marking the owning collection itself instead
 * of printing it.
 */
package app.collection;

import function.UnaryFunction;

public final class SelfReferenceStringifier implements UnaryFunction {
    public final BaseCollection owner;

    public SelfReferenceStringifier(BaseCollection owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object element) {
        // Identity check, so a collection that contains itself does not recurse into its own
        // string form; null gives "null".
        return element == this.owner ? "(this Collection)" : String.valueOf(element);
    }
}
