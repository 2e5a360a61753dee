package unnamed;

import app.tasks.RefreshTask;

import android.os.Handler;
import android.view.View;


public final class StyleOneClickListener implements View.OnClickListener {

    public final NotchSettingsFragment fragment;

    public final int mode;

    public StyleOneClickListener(NotchSettingsFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // Does nothing when STYLE1 is already current, so repeated taps leave the style,
                // the stored place and the restored sizes untouched.
                if (Prefs.get(fragment.getContext()).getStyle() != NotchStyle.STYLE1) {
                    fragment.styleOneView.setSelected(true);
                    fragment.styleTwoView.setSelected(false);
                    Prefs.get(fragment.getContext()).style = NotchStyle.STYLE1;
                    Prefs.get(fragment.getContext()).posY = -1;
                    Prefs.get(fragment.getContext()).posX = -1;
                    Prefs.save(fragment.getContext());
                    fragment.syncSizeSeekBars();
                    fragment.syncPositionSeekBars();

                    if (NotchOverlay2.positionListener != null) {

                        // This update and the delayed RefreshTask happen only while a position
                        // listener exists. The task runs 500 ms later on this thread's Looper.
                        NotchOverlay2.positionListener.onPositionChanged(-1000, -1000);

                        final Handler handler = new Handler();
                        handler.postDelayed(new RefreshTask(fragment), 500);
                    }
                }
                return;

            default:
                // Any mode other than 0 only restores positions.
                fragment.syncPositionSeekBars();
        }
    }
}
