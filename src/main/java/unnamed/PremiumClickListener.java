/*
 * The premium icon on the Home tab: asks the premium helper for its offer.
 */
package unnamed;

import android.view.View;

public final class PremiumClickListener implements View.OnClickListener {
    public final NotchSettingsFragment fragment;

    public PremiumClickListener(NotchSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        com.zipoapps.premiumhelper.b.a.a().showPremiumOffering(fragment.requireActivity(), "home");
    }
}
