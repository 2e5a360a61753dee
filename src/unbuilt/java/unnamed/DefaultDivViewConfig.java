/*
 * Adds no members and relies entirely on what DivViewConfig itself provides.
 */
package unnamed;

import com.yandex.div.core.DivViewConfig;

public final class DefaultDivViewConfig implements DivViewConfig {}
