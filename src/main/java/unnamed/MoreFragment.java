package unnamed;

import app.ui.click.ActionClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brasavel.dynamic.notch.R;

/**
 * Screen with a premium banner and navigation rows. Each row's listener receives this fragment
 * together with a number passed on unchanged.
 */
public class MoreFragment extends Fragment {

    public LinearLayout premiumContainer;
    public TextView premiumLabel;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_premium_banner, parent, false);
    }

    @Override
    public final void onViewCreated(@NonNull View parent, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);

        // Both views are kept because onResume updates them on every return to the fragment.
        premiumContainer = parent.findViewById(R.id.llPremiumBanner);
        premiumLabel = parent.findViewById(R.id.twPremiumText);

        premiumContainer.setOnClickListener(new ActionClickListener(this, 17));

        parent.findViewById(R.id.rlBack).setOnClickListener(new ActionClickListener(this, 18));

        parent.findViewById(R.id.rlAbout).setOnClickListener(new ActionClickListener(this, 19));

        parent.findViewById(R.id.rlExit).setOnClickListener(new ActionClickListener(this, 20));

        parent.findViewById(R.id.rlNotch).setOnClickListener(new ActionClickListener(this, 8));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Re-evaluated on every resume, so buying or losing premium while away shows up. Active
        // premium hides the banner and shows the subscription text.
        if (com.zipoapps.premiumhelper.b.a.a().e.h()) {
            premiumContainer.setVisibility(View.GONE);

            premiumLabel.setText(getString(R.string.subscription_active));
        } else {
            premiumContainer.setVisibility(View.VISIBLE);

            premiumLabel.setText(getString(R.string.go_premium));
        }
    }
}
