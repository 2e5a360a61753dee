package unnamed;

import app.tasks.RefreshTask;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;


public final class StyleTwoClickListener implements View.OnClickListener {

    public final NotchSettingsFragment fragment;

    public final int mode;

    public StyleTwoClickListener(NotchSettingsFragment fragment, final int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Modes 0 and 1 return early, so only other modes reach syncSizeSeekBars at the end.
        switch (mode) {
            case 0:
                // Does nothing when STYLE2 is already current, so repeated taps leave the style,
                // the stored place and the restored sizes untouched.
                if (Prefs.get(fragment.getContext()).getStyle() != NotchStyle.STYLE2) {
                    fragment.styleTwoView.setSelected(true);
                    fragment.styleOneView.setSelected(false);
                    Prefs.get(fragment.getContext()).style = NotchStyle.STYLE2;
                    Prefs.get(fragment.getContext()).posY = -1;
                    Prefs.get(fragment.getContext()).posX = -1;
                    Prefs.save(fragment.getContext());
                    fragment.syncSizeSeekBars();
                    fragment.syncPositionSeekBars();

                    if (NotchOverlay2.positionListener != null) {

                        NotchOverlay2.positionListener.onPositionChanged(-1000, -1000);

                        final Handler handler = new Handler();
                        // Runs 500 ms later on the calling thread's Looper, after the -1000, -1000
                        // update. It is skipped entirely when there is no position listener.
                        handler.postDelayed(new RefreshTask(fragment), 500);
                    }
                }
                return;

            case 1:
                final ProgressBar seekX = fragment.seekX;
                // ProgressBar clamps at its minimum, but hasPendingChanges is set even when nothing
                // moves.
                seekX.setProgress(seekX.getProgress() - 1);
                fragment.hasPendingChanges = true;
                return;
        }
        fragment.syncSizeSeekBars();
    }

}
