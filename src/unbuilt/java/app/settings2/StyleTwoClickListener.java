package app.settings2;

import app.notch.Window2;
import app.style.NotchStyle;
import app.tasks.RefreshTask;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.zipoapps.premiumhelper.util.p_2;

public final class StyleTwoClickListener implements View.OnClickListener {

    public final NotchSettingsFragment OnBackPressedOwner;

    public final int mode;

    public StyleTwoClickListener(NotchSettingsFragment fragment, final int mode) {
        super();
        this.mode = mode;
        this.OnBackPressedOwner = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Modes 0 and 1 return early, so only other modes reach restoreSizes at the end.
        switch (mode) {
            case 0:
                // Does nothing when STYLE2 is already current, so repeated taps leave d, C, B and
                // the restored sizes untouched.
                if (p_2.m(OnBackPressedOwner.getContext()).c() != NotchStyle.STYLE2) {
                    OnBackPressedOwner.styleTwoButton.setSelected(true);
                    OnBackPressedOwner.styleOneButton.setSelected(false);
                    p_2.m(OnBackPressedOwner.getContext()).d = NotchStyle.STYLE2;
                    p_2.m(OnBackPressedOwner.getContext()).C = -1;
                    p_2.m(OnBackPressedOwner.getContext()).B = -1;
                    p_2.x(OnBackPressedOwner.getContext());
                    OnBackPressedOwner.restoreSizes();
                    OnBackPressedOwner.restorePositions();

                    if (Window2.positionListener != null) {

                        Window2.positionListener.update(-1000, -1000);

                        final Handler handler = new Handler();
                        // Runs 500 ms later on the calling thread's Looper, after the -1000, -1000
                        // update. It is skipped entirely when there is no position listener.
                        handler.postDelayed(new RefreshTask(OnBackPressedOwner, 3), 500);
                    }
                }
                return;

            case 1:
                final ProgressBar horizontalSeekBar = OnBackPressedOwner.horizontalSeekBar;
                // ProgressBar clamps at its minimum, but pendingSave is set even when nothing
                // moves.
                horizontalSeekBar.setProgress(horizontalSeekBar.getProgress() - 1);
                OnBackPressedOwner.pendingSave = true;
                return;
        }
        OnBackPressedOwner.restoreSizes();
    }

}
