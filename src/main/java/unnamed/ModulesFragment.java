package unnamed;

import app.ui.click.ActionClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brasavel.dynamic.notch.R;

/**
 * Row of action entries. Each entry's listener receives this fragment together with a number
 * passed on unchanged.
 */
public class ModulesFragment extends Fragment {

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_actions, parent, false);
    }

    @Override
    public final void onViewCreated(@NonNull View parent, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);

        parent.findViewById(R.id.mod_music).setOnClickListener(new ActionClickListener(this, 13));

        parent.findViewById(R.id.mod_notif).setOnClickListener(new ActionClickListener(this, 15));

        parent.findViewById(R.id.mod_bat).setOnClickListener(new ActionClickListener(this, 11));

        parent.findViewById(R.id.mod_nav).setOnClickListener(new ActionClickListener(this, 14));

        parent.findViewById(R.id.mod_jack).setOnClickListener(new ActionClickListener(this, 12));

        parent.findViewById(R.id.mod_call).setOnClickListener(new ActionClickListener(this, 16));

        parent.findViewById(R.id.mod_rmode).setOnClickListener(new ActionClickListener(this, 9));
    }
}
