/*
 * Marks the intro screen as the host of the intro's pages.
 */
package unnamed;

public interface IntroCallbacks {
}
