/*
 * Builds a settings screen for a notch overlay. onCreateView inflates the layout, and
 * onViewCreated caches the header, permission hint, four seek bars, enable switch and two style
 * buttons, records the screen size and attaches click listeners that each receive this fragment
 * and an index. The enable switch drives onCheckedChanged, which stores the switch state and
 * classifies accessibility and notification access into four states; only when both are granted
 * does it set the seek bars' ranges and listeners. onResume re-syncs the switch with the stored
 * flag and current permissions, which can fire onCheckedChanged again. The public flags are shared
 * with the listener objects, and onViewCreated must assign every view field before the other
 * callbacks run.
 */
package app.settings;

import app.dialog.ExitConfirmDialog;
import app.model.NotchStyle;
import app.model.PermissionState;
import app.notch.PermissionChecker;
import app.notch.Window2;
import app.permission.PermissionRequester;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.brasavel.dynamic.notch.R;
import com.brasavel.dynamic.notch.activities.MainActivity;
import com.brasavel.dynamic.notch.activities.PermissionsActivity;
import com.zipoapps.premiumhelper.util.p_2;

public class NotchSettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * promptEnabled lets the next denied-permission callback open a prompt and is cleared at the
     * end of every onCheckedChanged. userToggled stays false until the first onCheckedChanged
     * finishes. updatingSeekBars is true only while this class sets progress or maxima itself.
     * pendingSave asks onPause to call p_2.x once.
     */
    public boolean promptEnabled = false, pendingSave = false, userToggled = false, updatingSeekBars;

    public View headerView, styleOneButton, styleTwoButton, permissionHint;
    public SwitchCompat enableSwitch;
    public SeekBar verticalSeekBar, horizontalSeekBar, spreadSeekBar, speedSeekBar;
    /**
     * Display size in pixels, taken once in onViewCreated and used as seek bar maxima.
     */
    public int screenWidth, screenHeight;

    @Override
    public final void onViewCreated(@NonNull View parent, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);

        // Without a view, context or activity the method returns before assigning any field, so
        // the other methods see null views.
        if (getView() == null || getContext() == null || getActivity() == null)
            return;

        headerView = getView().findViewById(R.id.llHeader);
        permissionHint = getView().findViewById(R.id.llPermissionHint);
        verticalSeekBar = getView().findViewById(R.id.sbVertical);
        horizontalSeekBar = getView().findViewById(R.id.sbHorizontal);
        spreadSeekBar = getView().findViewById(R.id.sbSpread);
        speedSeekBar = getView().findViewById(R.id.sbSpeed);
        enableSwitch = getView().findViewById(R.id.swEnabled);
        styleOneButton = getView().findViewById(R.id.ivStyleOne);
        styleTwoButton = getView().findViewById(R.id.ivStyleTwo);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The screen dimensions are read before the checked-change listener is attached, so the
        // maxima computed in onCheckedChanged use real values.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // Passing null still marks the view clickable, so taps on the hint are consumed with no
        // action.
        permissionHint.setOnClickListener(null);

        enableSwitch.setOnCheckedChangeListener(this);

        getView().findViewById(R.id.ivExit).setOnClickListener(new NotchSettingsClickListener(this, 0));

        getView().findViewById(R.id.ivOrientation).setOnClickListener(new NotchSettingsMenuListener(this, 2));

        getView().findViewById(R.id.ivRestoreAll).setOnClickListener(new NotchSettingsButtonListener(this, 0));

        getView().findViewById(R.id.ivHelp).setOnClickListener(new NotchSettingsActionListener(this, 0));

        // One style button starts selected: the second when p_2.m(...).c() returns STYLE2, the
        // first otherwise.
        if (p_2.m(getContext()).c() == NotchStyle.STYLE2)
            styleTwoButton.setSelected(true);
        else
            styleOneButton.setSelected(true);

        styleOneButton.setOnClickListener(new NotchSettingsStyleListener(this, 0));

        styleTwoButton.setOnClickListener(new NotchSettingsOptionListener(this, 0));

        getView().findViewById(R.id.rlMore).setOnClickListener(new NotchSettingsMenuListener(this, 0));

        parent.findViewById(2131362553).setOnClickListener(new NotchSettingsPanelListener(this, 0));

        parent.findViewById(2131362549).setOnClickListener(new NotchSettingsClickListener(this, 1));

        parent.findViewById(2131362552).setOnClickListener(new NotchSettingsButtonListener(this, 1));

        parent.findViewById(2131362550).setOnClickListener(new NotchSettingsOptionListener(this, 1));

        parent.findViewById(2131362698).setOnClickListener(new NotchSettingsMenuListener(this, 1));

        parent.findViewById(2131362698).setOnClickListener(new NotchSettingsPanelListener(this, 1));

        parent.findViewById(2131362697).setOnClickListener(new NotchSettingsClickListener(this, 2));

        parent.findViewById(2131362695).setOnClickListener(new NotchSettingsButtonListener(this, 2));

        parent.findViewById(2131362694).setOnClickListener(new NotchSettingsActionListener(this, 1));

        parent.findViewById(2131362551).setOnClickListener(new NotchSettingsStyleListener(this, 1));

        parent.findViewById(2131362696).setOnClickListener(new NotchSettingsOptionListener(this, 2));
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_activity_fragment_notch_settings, parent, false);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The cast requires the host activity to be a MainActivity; other request codes or results
        // are ignored.
        if (requestCode == 90 && resultCode == Activity.RESULT_OK && getActivity() != null)
            ((MainActivity) getActivity()).selectContactsTab();
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean enabled) {
        // The new switch state is written and p_2.x is called before any permission check, so a
        // denied state still records true until the switch is reset below.
        p_2.m(getContext()).c = enabled;

        p_2.x(getContext());

        if (enabled) {
            Context context = getContext();
            boolean accessibilityGranted = PermissionChecker.isAccessibilityGranted(context);
            boolean notificationAccessGranted = PermissionChecker.isNotificationAccessGranted(context);

            PermissionState state;
            // Both checks decide the state: neither granted gives N_ALL, only notification access
            // missing gives NOTIF, and only accessibility missing gives ACC.
            if (!accessibilityGranted && !notificationAccessGranted)
                state = PermissionState.N_ALL;
            else if (!accessibilityGranted)
                state = PermissionState.ACC;
            else if (!notificationAccessGranted)
                state = PermissionState.NOTIF;
            else
                state = PermissionState.ALL;

            switch (state) {
                case ALL:
                    // On the first callback userToggled is still false, so the request is skipped;
                    // later callbacks with full access make it.
                    if (userToggled)
                        PermissionRequester.request((AppCompatActivity) getActivity());

                    permissionHint.setVisibility(View.GONE);

                    // The flag brackets the setMax and setProgress calls so that listeners reading
                    // it can tell these changes apart from user drags.
                    updatingSeekBars = true;

                    // The vertical bar is shifted by Window2.defaultSize: a stored C of minus
                    // defaultSize maps to progress 0, and a C of screenHeight maps to the maximum.
                    verticalSeekBar.setMax(screenHeight + Window2.defaultSize);
                    verticalSeekBar.setProgress(p_2.m(getContext()).C + Window2.defaultSize);
                    verticalSeekBar.setOnSeekBarChangeListener(new YPosSeekBarListener(this));

                    horizontalSeekBar.setMax(screenWidth - Window2.panelWidth);
                    horizontalSeekBar.setProgress(p_2.m(getContext()).B);
                    horizontalSeekBar.setOnSeekBarChangeListener(new XPosSeekBarListener(this));

                    // Spread values 50 to 115 map onto progress 0 to 65; for example, E = 80 gives
                    // progress 30.
                    spreadSeekBar.setMax(65);
                    spreadSeekBar.setProgress(p_2.m(getContext()).E - 50);
                    spreadSeekBar.setOnSeekBarChangeListener(new SpreadSeekBarListener(this));

                    // Speed values 50 to 450 map onto progress 0 to 400; for example, D = 150
                    // gives progress 100.
                    speedSeekBar.setMax(400);
                    speedSeekBar.setProgress(p_2.m(getContext()).D - 50);
                    speedSeekBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(this));

                    updatingSeekBars = false;

                    break;
                case NOTIF:
                    if (promptEnabled) {
                        com.google.android.play.core.appupdate.d_2.n(getContext());

                        // Unchecking re-enters onCheckedChanged with false, which stores false,
                        // calls p_2.x, shows the hint and clears promptEnabled before this call
                        // returns.
                        enableSwitch.setChecked(false);
                    }

                    // The hint stays visible in every case except full access.
                    permissionHint.setVisibility(View.VISIBLE);

                    break;
                case ACC:
                    if (promptEnabled) {
                        new ExitConfirmDialog(getContext()).show();

                        enableSwitch.setChecked(false);
                    }

                    permissionHint.setVisibility(View.VISIBLE);

                    break;
                case N_ALL:
                    if (promptEnabled) {
                        startActivity(new Intent(getContext(), PermissionsActivity.class));

                        enableSwitch.setChecked(false);
                    }

                    permissionHint.setVisibility(View.VISIBLE);

                    break;
            }
        } else
            permissionHint.setVisibility(View.VISIBLE);

        userToggled = true;
        // Clearing the flag here limits prompts to one checked change after promptEnabled is set.
        promptEnabled = false;
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (getActivity() != null) {
            // A stored true flag keeps the switch on only when both permissions are granted;
            // setChecked(true) then fires onCheckedChanged if the switch was off, and that call
            // configures the seek bars.
            if (p_2.m(getContext()).c) {
                Context context = getContext();
                boolean accessibilityGranted = PermissionChecker.isAccessibilityGranted(context);
                boolean notificationAccessGranted = PermissionChecker.isNotificationAccessGranted(context);

                if ((!accessibilityGranted && !notificationAccessGranted ? PermissionState.N_ALL
                        : !accessibilityGranted ? PermissionState.ACC
                        : !notificationAccessGranted ? PermissionState.NOTIF
                        : PermissionState.ALL) == PermissionState.ALL) {
                    permissionHint.setVisibility(View.GONE);

                    enableSwitch.setChecked(true);
                } else {
                    permissionHint.setVisibility(View.VISIBLE);

                    enableSwitch.setChecked(false);
                }
            } else {
                permissionHint.setVisibility(View.VISIBLE);

                enableSwitch.setChecked(false);
            }

            if (getView() != null) {
                // The exit icon's visibility is recomputed on every resume, and the early return
                // below leaves it GONE.
                ImageView ivExit = getView().findViewById(R.id.ivExit);

                // Hidden while a premium purchase is active
                if (com.zipoapps.premiumhelper.e_2.a_2.a().h.h()) {
                    ivExit.setVisibility(View.GONE);

                    return;
                }

                ivExit.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onPause() {
        // The pending call is made before super.onPause and the flag is cleared, so repeated
        // pauses do not repeat it.
        if (pendingSave) {
            p_2.x(getContext());

            pendingSave = false;
        }

        super.onPause();
    }

    /**
     * Resets the overlay position through Window2.positionListener with (-100, -100), then
     * animates both bars to the stored B and C; nothing changes when no listener is set.
     */
    public final void restorePositions() {
        updatingSeekBars = true;

        if (Window2.positionListener != null) {
            // The horizontal maximum is set before the progress, because SeekBar clamps progress
            // to its current maximum.
            horizontalSeekBar.setMax(screenWidth - Window2.panelWidth);

            Window2.positionListener.onPositionChanged(-100, -100);

            // Progress is read from p_2.m after the listener call, so it reflects whatever that
            // call leaves there.
            horizontalSeekBar.setProgress(p_2.m(getContext()).B, true);
            verticalSeekBar.setProgress(p_2.m(getContext()).C + Window2.defaultSize, true);
        }

        updatingSeekBars = false;
    }

    /**
     * Resets the size through Window2.sizeListener with (-1, -1), then animates the speed and
     * spread bars to the stored D and E, using the same offset of 50 as onCheckedChanged.
     */
    public final void restoreSizes() {
        updatingSeekBars = true;

        if (Window2.sizeListener != null) {
            Window2.sizeListener.onSizeChanged(-1, -1);

            speedSeekBar.setProgress(p_2.m(getContext()).D - 50, true);
            spreadSeekBar.setProgress(p_2.m(getContext()).E - 50, true);
            horizontalSeekBar.setMax(screenWidth - Window2.panelWidth);
        }

        // The flag is lowered even when no listener is set, so it never stays raised.
        updatingSeekBars = false;
    }
}
