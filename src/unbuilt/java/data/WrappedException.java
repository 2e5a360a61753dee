/*
 * Checked exception carrying a message together with the Throwable that caused it.
 */
package data;

public final class WrappedException extends Exception {
    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }
}
