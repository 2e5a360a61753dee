/*
 * Drives the notch settings screen. It finds the controls, reads the display size, and wires the
 * service switch, style pickers, position and size SeekBars and buttons to the shared Prefs and
 * the static NotchOverlay2 state. The switch handler unlocks the SeekBars only when accessibility
 * and notification access are both granted, and otherwise may send the user to the matching
 * permission screen. isUpdating is true while SeekBars are set from code. onPause saves Prefs only
 * if hasPendingChanges is set. onViewCreated must run before the other handlers, since they use
 * the views it looks up.
 */
package unnamed;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.brasavel.dynamic.notch.R;
import com.brasavel.dynamic.notch.activities.MainActivity;
import com.brasavel.dynamic.notch.activities.PermissionsActivity;

public class NotchSettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    // --- Fields ---
    public int screenHeight;
    /**
     * Display size in pixels, filled in onViewCreated. seekX's maximum is screenWidth minus the
     * notch width, for example 1080 - 200 = 880, so the notch's left edge stops where its right
     * edge meets the screen edge.
     */
    public int screenWidth;

    /**
     * Becomes true after the first onCheckedChanged. From then on, turning the switch on with
     * every permission granted also calls PermissionChecker.requestAll.
     */
    public boolean checkedOnce = false;

    public boolean hasPendingChanges;
    public boolean isUpdating;
    /**
     * When true, the next switch-on with a missing permission opens the matching permission screen
     * and turns the switch back off. Every onCheckedChanged clears it.
     */
    public boolean pendingPermissionCheck;

    public View reminderView;


    // --- UI Views ---
    public View configLocker;
    public SeekBar seekH;
    public SeekBar seekW;
    public SeekBar seekX;
    public SeekBar seekY;
    public SwitchCompat serviceSwitch;
    public View styleOneView;
    public View styleTwoView;

    /**
     * Synchronizes the horizontal (X) and vertical (Y) position
     * SeekBars with the currently saved preferences.
     *
     * <p>
     * The {@code isUpdating} flag is set while the SeekBars are changed.
     * Nothing is done while no {@link NotchOverlay2#positionListener} is set.
     * </p>
     */
    public final void syncPositionSeekBars() {
        isUpdating = true;
        if (NotchOverlay2.positionListener != null) {
            // The range is set before the progress, because setProgress clamps to the current max
            // and a stale, smaller max would cut the saved position.
            seekX.setMax(screenWidth - NotchOverlay2.notchWidth);
            NotchOverlay2.positionListener.onPositionChanged(-100, -100);
            seekX.setProgress(Prefs.get(getContext()).posX, true);
            // seekY stores posY shifted by notchDefaultY. For example, a default Y of 30 and a
            // posY of 0 give progress 30, and progress 0 means posY = -30.
            seekY.setProgress(Prefs.get(getContext()).posY + NotchOverlay2.notchDefaultY, true);
        }
        isUpdating = false;
    }

    /**
     * Synchronizes the width and height SeekBars with the
     * currently saved notch size preferences.
     *
     * <p>
     * The {@code isUpdating} flag is set while the SeekBars are changed.
     * </p>
     *
     * <p>
     * It first notifies the {@link NotchOverlay2#sizeListener}
     * (if available), then updates both the width and height
     * SeekBars to match saved values.
     * </p>
     */
    public final void syncSizeSeekBars() {
        isUpdating = true;
        if (NotchOverlay2.sizeListener != null) {
            NotchOverlay2.sizeListener.onSizeChanged(-1, -1);
            // Size bars start at 50: a saved width of 200 becomes progress 150.
            seekW.setProgress(Prefs.get(getContext()).sizeW - 50, true);
            seekH.setProgress(Prefs.get(getContext()).sizeH - 50, true);
            // A new width changes how far X can go, so seekX's max is refreshed after the size is
            // applied.
            seekX.setMax(screenWidth - NotchOverlay2.notchWidth);
        }
        isUpdating = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 90 with RESULT_OK reaches selectModules; the cast requires the host
        // activity to be a MainActivity.
        if (requestCode == 90 && resultCode == Activity.RESULT_OK && getActivity() != null) {
            ((MainActivity) getActivity()).selectModules();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The new state is saved before permissions are checked. If the switch is then forced off,
        // enabled = false is saved again further down.
        Prefs.get(getContext()).enabled = isChecked;
        Prefs.save(getContext());
        if (isChecked) {
            Context context = getContext();
            boolean hasAccessibility = OverlayPermissions.hasAccessibility(context);
            boolean hasNotification = OverlayPermissions.hasNotification(context);
            PermissionState permState;
            // Four outcomes: neither access granted (N_ALL), only accessibility missing (ACC),
            // only notification missing (NOTIF), or both granted (ALL).
            if (!hasAccessibility && !hasNotification) {
                permState = PermissionState.N_ALL;
            } else if (!hasAccessibility) {
                permState = PermissionState.ACC;
            } else if (!hasNotification) {
                permState = PermissionState.NOTIF;
            } else {
                permState = PermissionState.ALL;
            }

            if (permState == PermissionState.ALL) {
                if (checkedOnce) {
                    PermissionChecker.requestAll((AppCompatActivity) getActivity());
                }
                configLocker.setVisibility(View.GONE);
                // Each listener is attached only after its bar's max and progress are set, so
                // these initial values are not passed to it.
                isUpdating = true;
                seekY.setMax(screenHeight + NotchOverlay2.notchDefaultY);
                seekY.setProgress(Prefs.get(getContext()).posY + NotchOverlay2.notchDefaultY);
                seekY.setOnSeekBarChangeListener(new SeekYListener(this));
                seekX.setMax(screenWidth - NotchOverlay2.notchWidth);
                seekX.setProgress(Prefs.get(getContext()).posX);
                seekX.setOnSeekBarChangeListener(new SeekXListener(this));
                // Height progress 0..65 maps to sizes 50..115, and width progress 0..400 maps to
                // sizes 50..450.
                seekH.setMax(65);
                seekH.setProgress(Prefs.get(getContext()).sizeH - 50);
                seekH.setOnSeekBarChangeListener(new SeekHListener(this));
                seekW.setMax(400);
                seekW.setProgress(Prefs.get(getContext()).sizeW - 50);
                seekW.setOnSeekBarChangeListener(new SeekWListener(this));
                isUpdating = false;
            } else {
                if (pendingPermissionCheck) {
                    if (permState == PermissionState.N_ALL) {
                        startActivity(new Intent(getContext(), PermissionsActivity.class));
                        serviceSwitch.setChecked(false);
                    } else if (permState == PermissionState.ACC) {
                        (new AccessibilityDialog(getContext())).show();
                        serviceSwitch.setChecked(false);
                    } else if (permState == PermissionState.NOTIF) {
                        NotificationHelper.open(getContext());
                        serviceSwitch.setChecked(false);
                    }
                    // setChecked(false) from inside this listener does not call it again, so the
                    // switch-off is saved here.
                    Prefs.get(getContext()).enabled = false;
                    Prefs.save(getContext());
                }
                // The locker is shown whenever a permission is missing, whether or not a
                // permission screen was opened.
                configLocker.setVisibility(View.VISIBLE);
            }
        } else {
            configLocker.setVisibility(View.VISIBLE);
        }
        checkedOnce = true;
        pendingPermissionCheck = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onPause() {
        // The flag is cleared after saving, so a later pause with no new changes does not save
        // again.
        if (hasPendingChanges) {
            Prefs.save(getContext());
            hasPendingChanges = false;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // The switch is shown on only when Prefs has it enabled and both permissions are
            // granted. Because the listener is registered, setChecked here runs onCheckedChanged
            // when the state differs, which re-saves enabled and re-applies the SeekBar setup.
            if (Prefs.get(getContext()).enabled) {
                Context context = getContext();
                boolean hasAcc = OverlayPermissions.hasAccessibility(context);
                boolean hasNotif = OverlayPermissions.hasNotification(context);
                // Same four-way classification as in onCheckedChanged.
                PermissionState permissionState = !hasAcc && !hasNotif ? PermissionState.N_ALL : !hasAcc ? PermissionState.ACC : !hasNotif ? PermissionState.NOTIF : PermissionState.ALL;
                if (permissionState == PermissionState.ALL) {
                    configLocker.setVisibility(View.GONE);
                    serviceSwitch.setChecked(true);
                } else {
                    configLocker.setVisibility(View.VISIBLE);
                    serviceSwitch.setChecked(false);
                }
            } else {
                configLocker.setVisibility(View.VISIBLE);
                serviceSwitch.setChecked(false);
            }
            if (getView() != null) {
                ImageView imageView = getView().findViewById(R.id.premium);
                // The premium icon is hidden when the premium check returns true and shown
                // otherwise.
                if (com.zipoapps.premiumhelper.b.a.a().e.h()) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Returns early when detached, which leaves every view field null; the handlers that use
        // those fields depend on this setup having run.
        if (getView() == null || getContext() == null || getActivity() == null) return;

        // findViews must come first, since every later step uses the fields it sets.
        findViews();
        calculateScreenSize();
        setupDefaultListeners();
        setupStyleSelectors();
        setupClickListeners(view);
        setupPositionControls(view);
        setupSizeControls(view);
    }

    private void findViews() {
        reminderView = getView().findViewById(R.id.disp_reminder);
        configLocker = getView().findViewById(R.id.service_config_locker);
        seekY = getView().findViewById(R.id.seek_y);
        seekX = getView().findViewById(R.id.seek_x);
        seekH = getView().findViewById(R.id.seek_h);
        seekW = getView().findViewById(R.id.seek_w);
        serviceSwitch = getView().findViewById(R.id.service_state);
        styleOneView = getView().findViewById(R.id.notch_style_1);
        styleTwoView = getView().findViewById(R.id.notch_style_2);
    }

    private void calculateScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        // The metrics are in pixels and describe the default display.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    private void setupDefaultListeners() {
        // Even with a null listener the view becomes clickable, so while the locker is visible it
        // absorbs taps on itself without acting on them.
        configLocker.setOnClickListener(null);
        // From here on, setChecked calls such as those in onResume reach onCheckedChanged.
        serviceSwitch.setOnCheckedChangeListener(this);

        // The returned value is not kept.
        Prefs.get(getContext());
    }

    private void setupStyleSelectors() {
        // Any style other than STYLE2 selects the first style view.
        if (Prefs.get(getContext()).getStyle() == NotchStyle.STYLE2) {
            styleTwoView.setSelected(true);
        } else {
            styleOneView.setSelected(true);
        }

        styleOneView.setOnClickListener(new StyleOneClickListener(this, 0));
        styleTwoView.setOnClickListener(new StyleTwoClickListener(this, 0));
    }

    private void setupClickListeners(View view) {
        getView().findViewById(R.id.premium).setOnClickListener(new PremiumClickListener(this));
        getView().findViewById(R.id.menu).setOnClickListener(new ServiceStateClickListener(this, 2));
        getView().findViewById(R.id.rem_no).setOnClickListener(new PosRightClickListener(this, 0));
        getView().findViewById(R.id.rem_yes).setOnClickListener(new ReminderYesClickListener(this));
        getView().findViewById(R.id.service_state_c).setOnClickListener(new ServiceStateClickListener(this, 0));
    }

    private void setupPositionControls(View view) {
        view.findViewById(R.id.pos_top).setOnClickListener(new PosTopClickListener(this, 0));
        view.findViewById(R.id.pos_bottom).setOnClickListener(new PosBottomClickListener(this));
        view.findViewById(R.id.pos_right).setOnClickListener(new PosRightClickListener(this, 1));
        view.findViewById(R.id.pos_left).setOnClickListener(new StyleTwoClickListener(this, 1));
    }

    private void setupSizeControls(View view) {
        view.findViewById(R.id.size_wr).setOnClickListener(new PosTopClickListener(this, 1));
        view.findViewById(R.id.size_wr).setOnClickListener(new PosTopClickListener(this, 1));
        view.findViewById(R.id.size_wl).setOnClickListener(new SizeWlListener(this));
        view.findViewById(R.id.size_hr).setOnClickListener(new PosRightClickListener(this, 2));
        view.findViewById(R.id.size_hl).setOnClickListener(new SizeHlClickListener(this, 1));
        view.findViewById(R.id.pos_reset).setOnClickListener(new StyleOneClickListener(this, 1));
        view.findViewById(R.id.size_reset).setOnClickListener(new StyleTwoClickListener(this, 2));
    }


}
