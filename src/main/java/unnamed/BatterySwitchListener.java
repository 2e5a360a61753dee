/*
 * The battery module's switch: stores whether the charging banner shows.
 */
package unnamed;

import android.widget.CompoundButton;

import com.brasavel.dynamic.notch.activities.configs.ConfigBatActivity;

public final class BatterySwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ConfigBatActivity activity;

    public BatterySwitchListener(ConfigBatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        Prefs.get(activity).batteryEnabled = checked;
        Prefs.save(activity);
    }
}
