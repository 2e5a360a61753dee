/*
 * Steps the width bar down by one; the change is saved when the Home tab pauses.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

public final class SizeWlListener implements View.OnClickListener {
    public final NotchSettingsFragment fragment;

    public SizeWlListener(NotchSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final ProgressBar seekW = fragment.seekW;
        seekW.setProgress(seekW.getProgress() - 1);
        fragment.hasPendingChanges = true;
    }
}
