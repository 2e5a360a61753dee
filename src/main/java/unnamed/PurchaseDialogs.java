/*
 * The premium helper's purchase dialogs. Billing is not rebuilt here, so no dialog calls back and
 * Listener only marks a screen that may host them.
 */
package unnamed;

public final class PurchaseDialogs {
    private PurchaseDialogs() {}

    public interface Listener {
    }
}
