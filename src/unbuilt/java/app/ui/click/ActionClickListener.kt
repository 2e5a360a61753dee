package app.ui.click

import actions.ActionItem
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import callbacks.DialogDismissHandler
import colors.ColorAdapter
import com.brasavel.dynamic.notch.activities.NotifAppsActivity
import com.brasavel.dynamic.notch.activities.PermissionsActivity
import com.brasavel.dynamic.notch.activities.configs.ConfigCallActivity
import com.brasavel.dynamic.notch.activities.configs.ConfigNavActivity
import com.brasavel.dynamic.notch.activities.configs.ConfigNotifActivity
import com.brasavel.dynamic.notch.activities.configs.ConfigRModeActivity
import com.brasavel.dynamic.notch.activities.configs.ConfigsActivity
import com.google.android.play.core.appupdate.d_2
import com.zipoapps.premiumhelper.e_2
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity
import com.zipoapps.premiumhelper.util.E_2
import config.ConfigKeys
import dialogs.MessageDialog
import dialogs.OptionsDialog
import dialogs.TermsDialog
import fragments.ModesFragment
import fragments.SettingsFragment
import app.notch.Window2

/**
 * Click listener that picks one action by kind; target must have the type cast in that branch, or
 * the cast throws.
 */
class ActionClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val activity = target as StartLikeProActivity
                activity.m()
            }
            1 -> (target as Window2).handleClick()
            2 -> {
                val activity = target as PermissionsActivity
                // While the switch is unchecked the terms dialog is shown; d_2.h is reached only
                // once the switch is already checked.
                if (!activity.permissionSwitch.isChecked) {
                    TermsDialog(activity).show()
                } else {
                    d_2.h(activity)
                }
            }

            3 -> {
                val activity: ComponentActivity = target as ConfigCallActivity
                activity.onBackPressedDispatcher.c()
            }

            4 -> {
                val activity: ComponentActivity = target as ConfigNavActivity
                activity.onBackPressedDispatcher.c()
            }

            5 -> {
                val context: Context = target as ConfigNotifActivity
                context.startActivity(Intent(context, NotifAppsActivity::class.java))
            }

            6 -> {
                val activity = target as ConfigsActivity
                val dialog = OptionsDialog(activity)
                dialog.host = activity
                // The dismiss handler is attached before show, so it is in place for every
                // dismissal.
                dialog.setOnDismissListener(DialogDismissHandler(activity, 1))
                dialog.show()
            }

            7 -> (target as MessageDialog).dismiss()
            8 -> {
                // Throws if the fragment is detached (activity is null) or its activity is not an
                // AppCompatActivity.
                val activity = (target as SettingsFragment).activity as AppCompatActivity
                E_2.m(activity, e_2.a_2.a().i.g(ConfigKeys.CONTACT_LINK))
            }

            9 -> {
                val fragment: Fragment = target as ModesFragment
                fragment.startActivity(Intent(fragment.context, ConfigRModeActivity::class.java))
            }

            10 -> {
                val adapter = target as ColorAdapter
                val list = adapter.colors
                // Each colour view carries its list index as an Int tag; a null view or a non-Int
                // tag throws.
                val indexTag: Int = view!!.tag as Int
                // A tag at or past the end of the list makes the click do nothing.
                if (indexTag < list.size) {
                    val str =
                        if (indexTag < list.size)
                            list[indexTag]
                        else
                            adapter.defaultColor
                    // Color.parseColor throws IllegalArgumentException on a colour string it
                    // cannot parse; the listener gets both the parsed colour and the raw string.
                    adapter.listener?.onColorSelected(Color.parseColor(str), str)
                }
            }

            else -> {
                // Any other kind treats target as an ActionItem and runs its onClick.
                val action = target as ActionItem
                action.onClick.invoke()
            }
        }
    }
}
