/*
 * Steps the Y bar down the screen by one; the change is saved when the Home tab pauses.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

public final class PosBottomClickListener implements View.OnClickListener {
    public final NotchSettingsFragment fragment;

    public PosBottomClickListener(NotchSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final ProgressBar seekY = fragment.seekY;
        seekY.setProgress(seekY.getProgress() + 1);
        fragment.hasPendingChanges = true;
    }
}
