/*
 * Turns system broadcasts into changes on the NotchOverlay2 it is given. Phone state drives the
 * call timer, a power connection shows a battery banner, a wired headset plug or classic Bluetooth
 * connection shows a progress pod with the battery level, a ringer change shows the ringer
 * indicator, and a configuration change moves or pauses the notch. Each branch returns after it
 * acts, so only one branch handles a broadcast. State shared across broadcasts lives on window:
 * bannerWindow, ringerMode, ringerChanged, portraitX/portraitY and notificationsPaused. Timed
 * follow-ups are DelayedWindowTask runnables posted on a Handler.
 */
package unnamed

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.WindowManager.LayoutParams
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.brasavel.dynamic.notch.R
import kotlin.math.max

class DeviceStateReceiver (private val window : NotchOverlay2) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent : Intent){
        // A broadcast with no action matches no branch, so it is dropped here.
        if (intent.action == null) return

        if (intent.action == TelephonyManager.ACTION_PHONE_STATE_CHANGED){
            val state = intent.extras!!.getString(TelephonyManager.EXTRA_STATE)
            // IDLE ends both the call action and the call timer, OFFHOOK starts the timer, and
            // RINGING does nothing.
            if (state == TelephonyManager.EXTRA_STATE_IDLE) {
                window.dismissCallAction()
                window.dismissCallTimer()
            } else if (state == TelephonyManager.EXTRA_STATE_OFFHOOK) {
                window.showCallTimer()
            } else if (state == TelephonyManager.EXTRA_STATE_RINGING) {
            }
            return
        }
        if (intent.action == Intent.ACTION_POWER_CONNECTED) {
            // Passing a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent
            // without registering anything. When that intent is null, the let block is skipped and
            // no banner appears.
            var chargedPercentage = -1
            val batteryStatus =
                context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            batteryStatus?.let {
                chargedPercentage = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                // The banner needs both the battery preference and window.allowPopups(). Otherwise
                // a plug-in shows nothing.
                if (Prefs.get(window.appContext).batteryEnabled && window.allowPopups()) {
                    // The banner is built when none is cached on window, and dropped when it
                    // ends, so each plug-in shows the level of that moment.
                    if (window.bannerWindow == null) {
                        val bannerWindow = BannerWindow()
                        bannerWindow.context = window.appContext!!
                        bannerWindow.container = window.expandedView!!
                        bannerWindow.windowManager = window.windowManager
                        bannerWindow.pivotX = 0.5f
                        val inflater = window.appContext!!
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        bannerWindow.layout =
                            inflater.inflate(
                                R.layout.notch_battery,
                                null
                            ) as RelativeLayout
                        // Full width and content height, as an accessibility overlay. It takes no
                        // key focus, may extend past the screen edges and shows on the lock
                        // screen.
                        val params = LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                            LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_LAYOUT_NO_LIMITS or LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                            PixelFormat.TRANSLUCENT
                        )
                        params.gravity = Gravity.START or Gravity.TOP
                        bannerWindow.params = params
                        val banner = bannerWindow.layout
                        // The raw level drives both views. For example, 76 gives the text "76%"
                        // and a progress of 76.
                        banner.findViewById<TextView>(R.id.battery_percent).text = "$chargedPercentage%"
                        banner.findViewById<ProgressBar>(R.id.battery_progress).progress = chargedPercentage
                        // Tapping the banner dismisses it before the delayed task runs.
                        banner.findViewById<View>(R.id.battery_banner).setOnClickListener { bannerWindow.dismiss() }
                        window.bannerWindow = bannerWindow
                        bannerWindow.listener = { window.bannerWindow = null }
                    }
                    val bannerWindow = window.bannerWindow
                    // If the banner is already showing, return@let leaves the whole block. No
                    // second dismiss task is queued in that case.
                    if (bannerWindow!!.visible) return@let
                    // Show the banner at the notch height with a scale-in animation
                    val positionY = window.positionY
                    val layout = bannerWindow.layout
                    val container = bannerWindow.container
                    run show@{
                        if (Prefs.get(bannerWindow.context).batteryEnabled && !bannerWindow.visible) {
                            container.visibility = View.INVISIBLE
                            val params = bannerWindow.params
                            // The banner is placed at the notch's vertical position,
                            // window.positionY.
                            params.y = positionY
                            // If addView throws, the container is made visible again and the show
                            // block is left. The delayed dismiss below is still posted.
                            try {
                                bannerWindow.windowManager.addView(layout, params)
                            } catch (e: Exception) {
                                container.visibility = View.VISIBLE
                                return@show
                            }
                            // Grows from 30% width and 50% height to full size. The horizontal
                            // pivot is pivotX and the vertical pivot is the centre.
                            val animation = ScaleAnimation(
                                0.3f, 1.0f, 0.5f, 1.0f,
                                Animation.RELATIVE_TO_SELF, bannerWindow.pivotX,
                                Animation.RELATIVE_TO_SELF, 0.5f
                            )
                            // fillAfter keeps the banner at full size after the animation ends.
                            // The overshoot interpolator briefly passes full scale over the 700 ms
                            // before it settles.
                            animation.fillAfter = true
                            animation.duration = 700
                            animation.interpolator = OvershootInterpolator()
                            layout.findViewById<View>(R.id.battery_banner).startAnimation(animation)
                            bannerWindow.visible = true
                        }
                    }
                    // Type 4 falls through to the banner branch of DelayedWindowTask. After 4000
                    // ms that branch hides the notch, dismisses the banner and restarts auto-hide.
                    Handler().postDelayed(DelayedWindowTask(window, 4), 4000)
                }
            }
            return
        }
        if (intent.action == Intent.ACTION_HEADSET_PLUG) {
            // Plug events within 2000 ms of window.createdTime are dropped. For example, with
            // createdTime at 10 000, an event at 11 500 is ignored and one at 12 001 is handled.
            if (window.createdTime + 2000 > System.currentTimeMillis()) return
            // A state of 1 means plugged in. An unplug (0) or a missing extra (-1) does nothing.
            val state = intent.getIntExtra("state", -1)
            if (state == 1) {
                // The value 40 is kept only when there is no sticky battery intent. An intent
                // without EXTRA_LEVEL yields -1 instead.
                var chargedPercentage = 40
                val batteryStatus =
                    context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                batteryStatus?.let {
                    chargedPercentage = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                }
                // A null name is passed for a wired headset, while the Bluetooth branch passes the
                // device name.
                window.showProgressPod(null, chargedPercentage)
            }
            return
        }
        if (BluetoothDevice.ACTION_ACL_CONNECTED == intent.action) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android 12, reading device details needs BLUETOOTH_CONNECT, so the
                // broadcast is ignored when that permission is not granted.
                if (!PermissionChecker.hasPermissions(context, arrayOf(Manifest.permission.BLUETOOTH_CONNECT))) return
            }
            if (BluetoothDevice.ACTION_ACL_CONNECTED == intent.action) {
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
                // Only classic devices show the pod. LE, dual-mode and unknown types are ignored.
                if (device.type != BluetoothDevice.DEVICE_TYPE_CLASSIC) return
                var chargedPercentage = 40
                val batteryStatus =
                    context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                batteryStatus?.let {
                    chargedPercentage = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                }
                window.showProgressPod(device.name,chargedPercentage)
            }
            return
        }

        // USER change profile.
        if (intent.action == AudioManager.RINGER_MODE_CHANGED_ACTION) {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Check the new profile and take action
            if (window.ringerMode == audioManager.ringerMode) {
                return
            }
            val mode = audioManager.ringerMode
            // With the preference off, no UI is shown, but the new mode is still stored below.
            if (Prefs.get(window.appContext).rModeEnabled) {
                // The indicator is shown only when the notch view is visible, the timer view is
                // not attached to a window, and the ringer text is empty.
                if (window.mainView!!.visibility == View.VISIBLE) {
                    if (window.timerView!!.windowToken == null) {
                        val textView = window.mainView!!.findViewById<TextView>(R.id.ringer_text)
                        if (textView.text.toString().isEmpty()) {
                            if (window.mainView!!.findViewById<View>(R.id.ringer_indicator).visibility == View.VISIBLE) {
                                // A change that arrives while the indicator is still visible sets
                                // ringerChanged. The earlier pending hide task then only clears
                                // the flag and skips its fade, and the task posted below does the
                                // hide.
                                window.ringerChanged = true
                            }
                            if (window.allowPopups()) {
                                window.showNotch(false)
                            }
                            window.mainView!!.findViewById<View>(R.id.ringer_indicator).visibility = View.VISIBLE
                            val imageView = window.mainView!!.findViewById<ImageView>(R.id.ringer_icon)
                            // Silent gets its own text colour and background. Vibrate and every
                            // other mode share the normal text colour and have no background.
                            when (mode) {
                                AudioManager.RINGER_MODE_SILENT -> {
                                    textView.setTextColor(ContextCompat.getColor(window.appContext!!,R.color.ringer_silent_text))
                                    textView.setText(R.string.ringer_silent)
                                    imageView.setImageResource(R.drawable.ic_ringer_silent)
                                    imageView.background = ContextCompat.getDrawable(window.appContext!!,R.drawable.bg_ringer_silent)
                                }
                                AudioManager.RINGER_MODE_VIBRATE -> {
                                    textView.setTextColor(ContextCompat.getColor(window.appContext!!,R.color.ringer_text))
                                    textView.setText(R.string.ringer_vibrate)
                                    imageView.setImageResource(R.drawable.ic_ringer_vibrate)
                                    imageView.background = null
                                }
                                else -> {
                                    textView.setTextColor(ContextCompat.getColor(window.appContext!!,R.color.ringer_text))
                                    textView.setText(R.string.ringer_normal)
                                    imageView.setImageResource(R.drawable.ic_ringer_normal)
                                    imageView.background = null
                                }
                            }
                            val animation = AnimationUtils.loadAnimation(window.appContext, R.anim.shake)
                            window.expandedView!!.startAnimation(animation)
                            // After 2000 ms, DelayedWindowTask type 0 fades the indicator and
                            // restarts auto-hide.
                            Handler().postDelayed(DelayedWindowTask(window, 0), 2000)
                        }
                    }
                }
            }
            // The new mode is stored on every path that reaches here, shown or not.
            window.ringerMode = audioManager.ringerMode
            return
        }
        if (intent.action == Intent.ACTION_CONFIGURATION_CHANGED) {
            val windowManager = window.windowManager
            val rotation = windowManager.defaultDisplay.rotation
            // Only ROTATION_0 counts as upright. Rotations of 90, 180 and 270 all take the else
            // branch.
            if (rotation == Surface.ROTATION_0) {
                // portraitX and portraitY are filled from notchParams below. Both 0 means
                // nothing was saved; a restored position is cleared.
                if (window.portraitX != 0 || window.portraitY != 0) {
                    window.notchParams.x = window.portraitX
                    window.notchParams.y = window.portraitY
                    window.windowManager.updateViewLayout(window.mainView, window.notchParams)
                    window.portraitX = 0
                    window.portraitY = 0
                }
                // Upright again, notifications resume and auto-hide restarts after 1000 ms.
                window.notificationsPaused = false
                Handler().postDelayed({ window.startAutoHide() }, 1000)
            } else {
                // With hideInLandscape set, notifications pause and TaskRunnable runs after 1000
                // ms. The notch keeps its position.
                if (Prefs.get(context).hideInLandscape) {
                    window.notificationsPaused = true
                    Handler().postDelayed(TaskRunnable(window, context), 1000)
                } else {
                    // Saves the position before the first move, so rotation 0 can restore it; a
                    // later change while rotated keeps it.
                    if (window.portraitX == 0 && window.portraitY == 0) {
                        window.portraitX = window.notchParams.x
                        window.portraitY = window.notchParams.y
                    }
                    // The notch is centred horizontally. For example, a 1080 px wide display and a
                    // 300 px view give 540 - 150 = 390.
                    window.positionX = windowManager.defaultDisplay.width / 2 - window.mainView!!.width / 2
                    // Negative values are clamped to 0, as when the view is wider than the
                    // display.
                    window.notchParams.x = max(window.positionX, 0)
                    window.notchParams.y = max(window.positionY, 0)

                    // On API 28 and below, y moves up by 24 dp in pixels. For example, at density
                    // 3.0 that is 72 px, so positionY 100 becomes 28 and positionY 50 becomes -22,
                    // because the clamp comes before the subtraction.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        window.notchParams.y = max(
                            window.positionY,
                            0
                        ) - ((24 * context.resources.displayMetrics.density).toInt())

                    }
                    window.windowManager.updateViewLayout(window.mainView, window.notchParams)
                    // In landscape, notifications stay paused on both paths.
                    window.notificationsPaused =  true;
                }
            }
            return
        }
    }

}
