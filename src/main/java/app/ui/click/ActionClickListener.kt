/*
 * Routes clicks from the app's screens, dialogs and colour grid through one View.OnClickListener.
 * Each instance holds a target and a kind, and onClick casts target to the type that kind expects
 * before acting on it. Many kinds start an activity or a system settings screen. Others open a
 * picker dialog whose dismiss listener gets the owning activity, or write a chosen colour to Prefs
 * and save it. A kind paired with a target of the wrong type fails with ClassCastException on
 * click, and an unlisted kind does nothing.
 */
package app.ui.click

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.BooleanPickerDialog
import app.dialog.IntervalPickerDialog
import app.dialog.OptionPickerDialog
import colors.ColorAdapter
import com.brasavel.dynamic.notch.R
import com.brasavel.dynamic.notch.activities.HelpCenterActivity
import com.brasavel.dynamic.notch.activities.MainActivity
import com.brasavel.dynamic.notch.activities.NotifAppsActivity
import com.brasavel.dynamic.notch.activities.PermissionsActivity
import com.brasavel.dynamic.notch.activities.configs.ConfigBatActivity
import com.brasavel.dynamic.notch.activities.configs.ConfigJackActivity
import com.brasavel.dynamic.notch.activities.configs.ConfigMusicActivity
import com.brasavel.dynamic.notch.activities.configs.ConfigNavActivity
import com.brasavel.dynamic.notch.activities.configs.ConfigNotifActivity
import com.brasavel.dynamic.notch.activities.configs.ConfigRModeActivity
import com.brasavel.dynamic.notch.activities.configs.ConfigsActivity
import android.graphics.Color
import listeners.ConfigDismissListener
import listeners.ConfigsDismissListener
import listeners.ConfigsLockDismissListener
import unnamed.AccessibilityDialog
import unnamed.AnimationTypeDialog
import unnamed.RemoteKeys
import unnamed.ModulesFragment
import unnamed.MoreFragment
import unnamed.NotchOverlay2
import unnamed.NotificationHelper
import unnamed.PermissionChecker
import unnamed.Prefs

/**
 * target is whatever object the chosen kind acts on: an activity, fragment, dialog or
 * ColorAdapter. kind picks the branch in onClick and stays fixed for the listener's life.
 */
class ActionClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    /**
     * view is read only by kind 10; every other branch acts on target alone, so those branches
     * accept a null view.
     */
    override fun onClick(view: View?) {
        when (kind) {
            2 -> {
                val activity = target as PermissionsActivity
                // While the switch is unchecked the accessibility disclosure is shown; the settings
                // open directly only once the switch is already checked.
                if (!activity.drawOverSwitch.isChecked) {
                    AccessibilityDialog(activity).show()
                } else {
                    activity.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
                }
            }

            3, 4 -> {
                // Any screen's back view: the same path as the system back press.
                val activity = target as ComponentActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }

            5 -> {
                val context: Context = target as ConfigNotifActivity
                context.startActivity(Intent(context, NotifAppsActivity::class.java))
            }

            8 -> {
                // Throws if the fragment is detached (its context is null).
                val fragment = target as MoreFragment
                // The link comes from the remote key RemoteKeys.CONTACT_LINK and is opened with
                // ACTION_VIEW as whatever URI string the lookup returns.
                val link = com.zipoapps.premiumhelper.b.a.a().j.f(RemoteKeys.CONTACT_LINK)
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }

            9, 11, 12, 13, 14, 15 -> {
                val fragment: Fragment = target as ModulesFragment
                // Example: kind 13 selects ConfigMusicActivity; kind 9 is the only value that
                // reaches the else arm, giving ConfigRModeActivity.
                val screen = when (kind) {
                    11 -> ConfigBatActivity::class.java
                    12 -> ConfigJackActivity::class.java
                    13 -> ConfigMusicActivity::class.java
                    14 -> ConfigNavActivity::class.java
                    15 -> ConfigNotifActivity::class.java
                    else -> ConfigRModeActivity::class.java
                }
                fragment.startActivity(Intent(fragment.context, screen))
            }

            // The call module's row asks for the phone and contacts permissions first; the main
            // screen opens the call module once they are granted.
            16 -> ((target as ModulesFragment).activity as MainActivity).permissionRequester.state.request()

            17 -> {
                val fragment = target as MoreFragment
                // Shows the premium offering with the placement string "more"; requireActivity
                // throws IllegalStateException if the fragment is no longer attached.
                com.zipoapps.premiumhelper.b.a.a().showPremiumOffering(fragment.requireActivity(), "more")
            }

            // Same back path as kinds 3 and 4, but taken through the fragment's host activity.
            18 -> (target as MoreFragment).requireActivity().onBackPressedDispatcher.onBackPressed()

            19 -> {
                // Kind 19 is shared by fragment and activity screens, so the context is taken from
                // whichever one the target is.
                val context = if (target is Fragment) target.requireContext() else target as Context
                context.startActivity(Intent(context, HelpCenterActivity::class.java))
            }

            // finishAffinity finishes this activity and the ones below it in the task that share
            // its affinity.
            20 -> (target as MoreFragment).requireActivity().finishAffinity()

            // Opens the system list of apps' battery optimization settings; no result is read
            // back.
            26 -> (target as Context).startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))

            27 -> NotificationHelper.open(target as Context)

            6 -> {
                val activity = target as ConfigsActivity
                val dialog = IntervalPickerDialog(activity)
                // The listener is handed the activity so it can act on it once the picker is
                // dismissed.
                dialog.setOnDismissListener(ConfigsDismissListener(activity))
                dialog.show()
            }

            // A picker's close button.
            7 -> (target as Dialog).dismiss()

            21 -> {
                val activity = target as ConfigsActivity
                val dialog = AnimationTypeDialog(activity)
                // Same listener class as kind 23, but with 1 instead of 0 as its second argument.
                dialog.setOnDismissListener(ConfigDismissListener(activity, 1))
                dialog.show()
            }

            22 -> {
                val activity = target as ConfigsActivity
                val dialog = OptionPickerDialog(activity)
                // longClick is read from Prefs when the dialog opens and is passed to the listener
                // then, not at dismissal.
                dialog.setOnDismissListener(ConfigsLockDismissListener(activity, Prefs.get(activity).longClick))
                dialog.show()
            }

            23 -> {
                val activity = target as ConfigNotifActivity
                val dialog = BooleanPickerDialog(activity)
                dialog.setOnDismissListener(ConfigDismissListener(activity, 0))
                dialog.show()
            }

            // The neon colour (ConfigsActivity) or the notifications' action colour
            // (ConfigNotifActivity), picked from the palette.
            24, 25 -> {
                val activity = target as AppCompatActivity
                val list = RecyclerView(activity)
                // Five swatches per row.
                list.layoutManager = GridLayoutManager(activity, 5)
                // The dialog is built before the adapter so that the selection lambda can capture
                // it and dismiss it.
                val dialog = AlertDialog.Builder(activity).setView(list).create()
                // The swatches come from R.array.notch_colors, and "#F761A1" is the adapter's
                // default; the lambda receives each pick both as an int colour and as its string.
                list.adapter = ColorAdapter(activity.resources.getStringArray(R.array.notch_colors).asList(), "#F761A1") { color, value ->
                    val prefs = Prefs.get(activity)
                    // The activity type decides which preference the pick writes: ConfigsActivity
                    // stores the colour pair, and any other activity is cast to
                    // ConfigNotifActivity and stores the string.
                    if (activity is ConfigsActivity) {
                        // The second colour is the same with 0x2C alpha, for the glow.
                        prefs.colors = intArrayOf(color, (color and 0xFFFFFF) or 0x2C000000)
                        activity.colorView.setBackgroundColor(color)
                        Prefs.save(activity)
                        // After the save, the overlay's position listener, if one is registered,
                        // is called with (-500, -500), and then PermissionChecker.requestAll runs
                        // for the activity.
                        NotchOverlay2.positionListener?.onPositionChanged(-500, -500)
                        PermissionChecker.requestAll(activity)
                    } else {
                        prefs.notificationColor = value
                        (activity as ConfigNotifActivity).colorView.setBackgroundColor(color)
                        // Both branches save before the dialog is dismissed.
                        Prefs.save(activity)
                    }
                    dialog.dismiss()
                }
                dialog.show()
            }

            10 -> {
                // Here target is the adapter, and the clicked swatch's tag holds its index in
                // adapter.colors.
                val adapter = target as ColorAdapter
                val list = adapter.colors
                // Throws if view is null or if its tag is not an Int.
                val indexTag: Int = view!!.tag as Int
                // An index past the end of the list does nothing; for example, index 3 in a
                // three-item list is ignored.
                if (indexTag < list.size) {
                    val str =
                        if (indexTag < list.size)
                            list[indexTag]
                        else
                            adapter.defaultColor
                    // Color.parseColor throws IllegalArgumentException on a string it can't parse;
                    // the listener, if one is set, receives both the int and the string.
                    adapter.listener?.onColorSelected(Color.parseColor(str), str)
                }
            }
        }
    }
}
