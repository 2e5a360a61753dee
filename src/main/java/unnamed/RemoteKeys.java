/*
 * Remote-config parameters, answered with their defaults by the premium helper.
 */
package unnamed;

import com.zipoapps.premiumhelper.b;

public final class RemoteKeys {
    private RemoteKeys() {}

    /** Hide the system bars while the intro has focus. */
    public static final b.Param<Boolean> FULLSCREEN_ON_FOCUS = new b.Param<>("fullscreen_on_focus", false);
    /** The short flow places the intro's pages one step earlier in the onboarding. */
    public static final b.Param<Boolean> INTRO_SHORT_FLOW = new b.Param<>("intro_short_flow", false);

    /** The contact page that the More tab's notch row opens. */
    public static final b.Param<String> CONTACT_LINK = new b.Param<>("contact_link", "mailto:");
}
