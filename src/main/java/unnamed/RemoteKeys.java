/*
 * Remote-config parameters, answered with their defaults by the premium helper.
 */
package unnamed;

import com.zipoapps.premiumhelper.b;

public final class RemoteKeys {
    private RemoteKeys() {}

    /** The contact page that the More tab's notch row opens. */
    public static final b.Param<String> CONTACT_LINK = new b.Param<>("contact_link", "mailto:");
}
