package app.settings2;

import app.install.InstallTask;
import app.notch.Window2;
import app.style.NotchStyle;

import android.os.Handler;
import android.view.View;

import com.zipoapps.premiumhelper.util.p_2;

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
                if (p_2.m(OnBackPressedOwner.getContext()).c() != NotchStyle.STYLE1) {
                    OnBackPressedOwner.styleOneButton.setSelected(true);
                    OnBackPressedOwner.styleTwoButton.setSelected(false);
                    p_2.m(OnBackPressedOwner.getContext()).d = NotchStyle.STYLE1;
                    p_2.m(OnBackPressedOwner.getContext()).C = -1;
                    p_2.m(OnBackPressedOwner.getContext()).B = -1;
                    p_2.x(OnBackPressedOwner.getContext());
                    OnBackPressedOwner.restoreSizes();
                    OnBackPressedOwner.restorePositions();

                    if (Window2.positionListener != null) {

                        // This update and the delayed InstallTask happen only while a position
                        // listener exists. The task runs 500 ms later on this thread's Looper.
                        Window2.positionListener.update(-1000, -1000);

                        final Handler handler = new Handler();
                        handler.postDelayed(new InstallTask(OnBackPressedOwner, 1), 500);
                    }
                }
                return;

            default:
                // Any mode other than 0 only restores positions.
                OnBackPressedOwner.restorePositions();
        }
    }
}
