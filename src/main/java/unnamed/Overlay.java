/*
 * An overlay window that DelayedTask's kind 0 shows after its delay.
 */
package unnamed;

public interface Overlay {
    void setVisible(boolean visible);
}
