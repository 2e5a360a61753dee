package unnamed;

import app.tasks.RefreshTask;

import android.os.Handler;
import android.view.View;


public final class StyleOneClickListener implements View.OnClickListener {

    public final NotchSettingsFragment OnBackPressedOwner;

    public final int mode;

    public StyleOneClickListener(NotchSettingsFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.OnBackPressedOwner = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // Does nothing when STYLE1 is already current, so repeated taps leave d, C, B and
                // the restored sizes untouched.
                if (Prefs.get(OnBackPressedOwner.getContext()).getStyle() != NotchStyle.STYLE1) {
                    OnBackPressedOwner.styleOneView.setSelected(true);
                    OnBackPressedOwner.styleTwoView.setSelected(false);
                    Prefs.get(OnBackPressedOwner.getContext()).style = NotchStyle.STYLE1;
                    Prefs.get(OnBackPressedOwner.getContext()).posY = -1;
                    Prefs.get(OnBackPressedOwner.getContext()).posX = -1;
                    Prefs.save(OnBackPressedOwner.getContext());
                    OnBackPressedOwner.syncSizeSeekBars();
                    OnBackPressedOwner.syncPositionSeekBars();

                    if (NotchOverlay2.positionListener != null) {

                        // This update and the delayed RefreshTask happen only while a position
                        // listener exists. The task runs 500 ms later on this thread's Looper.
                        NotchOverlay2.positionListener.onPositionChanged(-1000, -1000);

                        final Handler handler = new Handler();
                        handler.postDelayed(new RefreshTask(OnBackPressedOwner, 3), 500);
                    }
                }
                return;

            default:
                // Any mode other than 0 only restores positions.
                OnBackPressedOwner.syncPositionSeekBars();
        }
    }
}
