/*
 * Supplies null on every call and holds no state.
 */
package unnamed;

public final class NullSupplier implements Supplier {
    @Override
    public final Object invoke() {
        return null;
    }
}
