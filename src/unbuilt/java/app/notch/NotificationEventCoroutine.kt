/*
 * Turns one posted status-bar notification into a notch update: it refreshes the media display
 * from a media session, shows an incoming-call UI, shows a call UI for two specific messaging
 * packages, or shows a generic notification card. invokeSuspend checks these cases in order and
 * returns after the media and messaging cases. Blocking lookups (media sessions, telecom,
 * telephony, package manager, icon loading) run on Dispatchers.IO, and the code switches to
 * Dispatchers.Main before it touches Window2's views or fields. Inputs come through Ref.ObjectRef
 * holders and are read through element when used. The generic case ends in showNotificationView,
 * which runs a chain of gates before it fills the notch views and binds click handlers.
 */
package app.notch

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.os.Build
import android.service.notification.StatusBarNotification
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import com.brasavel.dynamic.notch.R
import com.brasavel.dynamic.notch.services.NotificationListener
import com.zipoapps.premiumhelper.util.p_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.NotificationInfo
import resources.DrawableLoader
import utils.PermissionUtils

/**
 * Holds one notification's data for a single invokeSuspend run. Title, message, avatar and token
 * are read from their holders' element at the moment of use, so the value seen is whatever the
 * holder contains at that time.
 */
class NotificationEventCoroutine(
    private val avatar: Ref.ObjectRef<RemoteViews?>,
    private val nListener: Window2,
    private val `$playerPackage`: String?,
    private val `$sbn`: StatusBarNotification,
    private val `$token`: Ref.ObjectRef<Any>,
    private val `$listener`: NotificationListener,
    private val `$title`: Ref.ObjectRef<String?>,
    private val `$message`: Ref.ObjectRef<String?>
    ) {
    /**
     * Set at the start of invokeSuspend. When it is null, the method goes down the call and
     * notification branches. When it is non-null, only the media branch at the end runs.
     */
    private var mediaToken: MediaSession.Token? = null


    /**
     * Must be called from a coroutine. Each withContext switch suspends, so the Window2 state read
     * on Main may have changed since the IO lookups ran.
     */
    suspend fun invokeSuspend() {
        // Only a MediaSession.Token is kept. A null holder, or an object of any other type, gives
        // null.
        mediaToken = withContext(Dispatchers.IO) {
            if (`$token`.element != null && `$token`.element is MediaSession.Token) (`$token`.element as MediaSession.Token) else null
        }

        // When there is no token but a RemoteViews avatar is present, the code checks whether the
        // notification comes from the app owning the first active media session. If so, it
        // refreshes the media display and shows no card.
        if (mediaToken == null && avatar.element != null) {
            val isHandledByMedia = withContext(Dispatchers.IO) {
                try {
                    // If context is null, `!!` throws. The catch below turns that, like any other
                    // failure here, into false.
                    val manager = nListener.context!!
                        .getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager
                    // Gives false unless p_2.m(context).h is true. The same gate guards the token
                    // path further down.
                    if (!p_2.m(nListener.context).h) {
                        false
                    } else {
                        // getActiveSessions needs this listener component to have notification
                        // access. Otherwise it throws, and the catch makes the result false.
                        val controller = manager.getActiveSessions(
                            ComponentName(
                                nListener.context!!, NotificationListener::class.java
                            )
                        )
                        // Only the first session is compared. For example, if the notification is
                        // from package X and the sessions are [X with state and metadata], the
                        // result is true. For sessions [Y, X] it is false, and so is X without
                        // metadata.
                        !controller.isEmpty() && `$sbn`.packageName == controller[0].packageName && controller[0].playbackState != null && controller[0].metadata != null
                    }
                } catch (e: Exception) {
                    false
                }
            }
            if (isHandledByMedia) {
                // Reads the session list again on Main. It updates and restarts auto-hide only
                // when isSameMedia returns false for the first session, so a repeated notification
                // for the same session changes nothing.
                withContext(Dispatchers.Main, block = {
                    if (nListener.context == null) return@withContext
                    val manager = nListener.context!!
                        .getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager
                    val controller = manager.getActiveSessions(
                        ComponentName(
                            nListener.context!!, NotificationListener::class.java
                        )
                    )
                    if (!controller.isEmpty() && !nListener.isSameMedia(controller[0]!!)) {
                        nListener.updateMusicState(controller[0])
                        nListener.scheduleAutoHide()
                    }
                })
                // Returns even when no update happened, so a notification matched to a media
                // session never produces a card.
                return
            }
        }

        // With no token, the first question is whether the posting package is a phone app.
        if (mediaToken == null) {
            // Returns true when $playerPackage is in Window2.getDialerPackages, equals the telecom
            // default dialer, or is in the fixed list of in-call package names below. Any
            // exception inside gives false.
            if (withContext(Dispatchers.IO) {
                    try {
                        val packageNames = Window2.getDialerPackages(nListener.context!!)
                        if (packageNames.isNotEmpty()) {
                            for (dialerPackage in packageNames) {
                                if (dialerPackage == `$playerPackage`) {
                                    return@withContext true
                                }
                            }
                        }

                        val telecomManager =
                            nListener.context!!.getSystemService(Context.TELECOM_SERVICE) as TelecomManager?
                        val defaultDialerPackage =
                            if (telecomManager != null) telecomManager.defaultDialerPackage else ""

                        if (TextUtils.equals(`$playerPackage`, defaultDialerPackage)) {
                            return@withContext true
                        }

                        return@withContext `$playerPackage` == "com.android.dialer" || `$playerPackage` == "com.android.incallui" || `$playerPackage` == "com.android.server.telecom" || `$playerPackage` == "com.google.android.dialer" || `$playerPackage` == "com.asus.asusincallui" || `$playerPackage` == "com.samsung.android.incallui"
                    } catch (e: Exception) {
                        return@withContext false
                    }
                }
            ) {
                // Without READ_PHONE_STATE, the method returns here, so a phone-app notification
                // shows neither the call UI nor a generic card.
                if (!PermissionUtils.hasPermissions(
                        nListener.context,
                        arrayOf(Manifest.permission.READ_PHONE_STATE)
                    )
                ) {
                    return
                }

                val telephonyManager = withContext(Dispatchers.IO) {
                    nListener.context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                }
                // 1 is CALL_STATE_RINGING
                if (telephonyManager.callState == 1) {
                    // On Main, the code stores the content intent, loads the large icon (a failure
                    // leaves it null), may hide the system notification, and then shows the call
                    // UI with the true flag and the contact name resolved from the title.
                    withContext(Dispatchers.Main, block = {
                        nListener.contentIntent = `$sbn`.notification.contentIntent
                        var largeIcon: Drawable? = null
                        try {
                            val icon = `$sbn`.notification.getLargeIcon()
                            if (icon != null) {
                                largeIcon = icon.loadDrawable(nListener.context)
                            }
                        } catch (e: Exception) {
                        }
                        if (p_2.m(nListener.context).q && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            try {
                                NotificationHelper.hideNotification(`$listener`, `$sbn`.key)
                            } catch (e: Exception) {
                            }
                        }
                        nListener.showCallNotification(
                            true,
                            Window2.getContactName(nListener.context!!, `$title`.element),
                            largeIcon,
                            `$sbn`.notification.contentIntent,
                            `$sbn`.notification.actions
                        )
                    })
                }
            } else if (((`$playerPackage` == "com.whatsapp") || (`$playerPackage` == "com.whatsapp.w4b"))) {
                // For these two packages, a call UI is shown only when the notification has at
                // least two actions and id 23. An id-23 notification with one action, or any other
                // id, shows nothing.
                val action = `$sbn`.notification.actions
                if (action != null && `$sbn`.id == 23 && action.size >= 2) {
                    withContext(Dispatchers.Main, block = {
                        var largeIcon: Drawable? = null
                        try {
                            val icon = `$sbn`.notification.getLargeIcon()
                            if (icon != null) {
                                largeIcon = icon.loadDrawable(nListener.context)
                            }
                        } catch (e: Exception) {
                        }
                        nListener.contentIntent = `$sbn`.notification.contentIntent
                        if (p_2.m(nListener.context).q && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            try {
                                NotificationHelper.hideNotification(`$listener`, `$sbn`.key)
                            } catch (e: Exception) {
                            }
                        }
                        nListener.showCallNotification(
                            false,
                            Window2.getContactName(nListener.context!!, `$title`.element),
                            largeIcon,
                            `$sbn`.notification.contentIntent,
                            action
                        )
                    })
                }
                // Always returns for these two packages, so they never reach the generic card
                // path.
                return
            }

            // Reached by other notifications without a token, including phone-app ones that passed
            // the permission check. The block resolves the icon, the large icon and the label off
            // the main thread.
            val (icon, largeIcon, appName) = withContext(Dispatchers.IO) {
                var icon: Drawable? = null
                try {
                    // p_2.m(context).x sets the icon priority. When true, the app icon comes first
                    // and the notification small icon is the fallback. When false, the order is
                    // reversed.
                    if (p_2.m(nListener.context).x) {
                        try {
                            // A null $playerPackage makes `!!` throw. The outer catch swallows
                            // this, leaving the icon null for the default fallback.
                            icon = nListener.context!!.packageManager.getApplicationIcon(`$playerPackage`!!)
                        } catch (e: PackageManager.NameNotFoundException) {
                        }
                        if (icon == null) {
                            val smallIcon = `$sbn`.notification.smallIcon
                            if (smallIcon != null) {
                                icon = smallIcon.loadDrawable(nListener.context)
                            }
                        }
                    } else {
                        val smallIcon = `$sbn`.notification.smallIcon
                        if (smallIcon != null) {
                            icon = smallIcon.loadDrawable(nListener.context)
                        }
                        if (icon == null) {
                            try {
                                icon = nListener.context!!.packageManager.getApplicationIcon(`$playerPackage`!!)
                            } catch (e: PackageManager.NameNotFoundException) {
                            }
                        }
                    }
                } catch (e: Exception) {
                }
                // Fall back to the bundled default icon
                if (icon == null) {
                    try {
                        // If this load also fails, the icon stays null, and showNotificationView
                        // can still proceed on the large icon or the avatar.
                        icon = DrawableLoader.getDrawable(nListener.context!!, 2131231068)
                    } catch (e: Exception) {
                    }
                }
                // The large icon is resolved separately from the small or app icon. Any failure
                // gives null, not an exception.
                val largeIcon: Drawable? = try {
                    if (`$sbn`.notification.getLargeIcon() != null) {
                        `$sbn`.notification.getLargeIcon().loadDrawable(nListener.context)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
                val packageManager = nListener.context!!.packageManager
                var info: ApplicationInfo? = null
                try {
                    // An unknown package leaves info null, and the label becomes "(unknown)".
                    info = packageManager.getApplicationInfo(`$playerPackage`!!, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                }
                val appName =
                    (if (info != null) packageManager.getApplicationLabel(info) else "(unknown)").toString()
                Triple(icon, largeIcon, appName)
            }

            // The view work runs on Main with the resolved values.
            withContext(Dispatchers.Main, block = {
                showNotificationView(icon, largeIcon, appName)
            })
            return
        }


        // The token path does nothing unless p_2.m(context).h is true, matching the gate on the
        // avatar media check.
        if (!p_2.m(nListener.context).h) {
            return
        }

        val track = withContext(Dispatchers.IO, block = {
            MediaController(nListener.context!!, mediaToken!!)
        })

        // Requires both a playback state and metadata, the same condition used when matching a
        // notification to the first active session.
        if (track.playbackState == null || track.metadata == null) {
            return
        }

        // Updates and restarts auto-hide only when isSameMedia reports a different session.
        withContext(Dispatchers.Main, block = {
            if (!nListener.isSameMedia(track)) {
                nListener.updateMusicState(controller = track)

                nListener.scheduleAutoHide()
            }
        })
    }

    /**
     * Runs on Main. It applies gates in this order: clearable, has content, p_2.m(context).k, the
     * package filter, call view not attached, then a 3000 ms spacing. Only after all of them pass
     * does it fill the notch views and bind handlers.
     */
    private fun showNotificationView(
        icon: Drawable?, largeIcon: Drawable?, appName: String?
    ) {
        val avatar = avatar.element
        var title = `$title`.element
        var mMessage = `$message`.element
        // Notifications the user cannot clear are never shown as cards.
        if (!`$sbn`.isClearable) return

        // `&&` binds tighter than `||`, so an avatar alone is enough. Icons count only together
        // with a non-empty title. For example, an icon with an empty title and no avatar fails,
        // while an avatar with no icons passes.
        if ((icon != null || largeIcon != null) && !TextUtils.isEmpty(title) || avatar != null) {
            if (p_2.m(nListener.context).k) {
                val type = p_2.m(nListener.context).z
                // A null z is treated as "ALL", which lets every package through. Any other value
                // requires p_2.r(context, package) to return true.
                if ("ALL" == (type ?: "ALL") || p_2.r(nListener.context, `$playerPackage`)) {
                    // No card is shown while the call view has a window token. Without an avatar,
                    // cards must also be at least 3000 ms apart. For example, with idleTime 10,000
                    // and now 12,500, the gap is 2,500, so the card is skipped.
                    if (nListener.callView!!.windowToken == null && (avatar != null || (System.currentTimeMillis() - nListener.idleTime) >= 3000)) {
                        // idleTime is updated only when a card passes. Skipped notifications do
                        // not push back the next allowed time.
                        nListener.idleTime = System.currentTimeMillis()
                        if (nListener.isNotificationAllowed()) {
                            nListener.showContent(false)
                        }
                        nListener.miniPlayer!!.visibility = View.VISIBLE

                        nListener.showPlayingState()

                        val view = nListener.notchView
                        val notchIcon = view!!.findViewById<ImageView?>(R.id.notchIcon)
                        val callerAvatarNotification = view.findViewById<ImageView?>(
                            R.id.notification_icon
                        )
                        val side_notification_icon = view.findViewById<ImageView?>(
                            R.id.side_notification_icon
                        )

                        val appNameView = view.findViewById<TextView>(R.id.appName)

                        // All three icon slots are cleared first, so a previous card's icon does
                        // not stay visible.
                        notchIcon.visibility = View.GONE
                        notchIcon.setImageResource(0)
                        callerAvatarNotification.visibility = View.GONE
                        callerAvatarNotification.setImageResource(0)
                        side_notification_icon.visibility = View.GONE
                        side_notification_icon.setImageResource(0)

                        // With both icons, the icon goes to notification_icon and the large icon
                        // to side_notification_icon. With only the icon, it goes to notchIcon.
                        // With only the large icon, it goes to the side slot.
                        if ((icon != null) && largeIcon != null) {
                            callerAvatarNotification.visibility = View.VISIBLE
                            callerAvatarNotification.setImageDrawable(icon)

                            side_notification_icon.visibility = View.VISIBLE
                            side_notification_icon.setImageDrawable(largeIcon)
                        } else if (icon != null) {
                            notchIcon.visibility = View.VISIBLE
                            notchIcon.setImageDrawable(icon)
                        } else if (largeIcon != null) {
                            side_notification_icon.visibility = View.VISIBLE
                            side_notification_icon.setImageDrawable(largeIcon)
                        }

                        // The avatar's RemoteViews are drawn into messageWindow's overlay. If
                        // messageWindow or context is null, nothing is drawn there, but the
                        // listener binding and notificationInfo below still run.
                        if (avatar != null) {
                            val iw = nListener.messageWindow
                            if (iw != null) {
                                val context = nListener.context
                                val root = iw.overlayView

                                if (context != null) {
                                    val notificationLayout =
                                        root.findViewById<ViewGroup>(R.id.notification)
                                    val notificationLayoutExpanded =
                                        root.findViewById<ViewGroup>(R.id.notification_exp)

                                    val Notification_icon2 = root.findViewById<TextView>(
                                        R.id.notification_icon2
                                    )
                                    val notification_title2 = root.findViewById<TextView>(
                                        R.id.notification_title2
                                    )
                                    val notification_msg2 = root.findViewById<TextView>(
                                        R.id.notification_msg2
                                    )
                                    val Notification_icon_c = root.findViewById<ImageView>(
                                        R.id.notification_icon_c
                                    )
                                    val Notification_icon_c2 = root.findViewById<ImageView>(
                                        R.id.notification_icon_c2
                                    )

                                    notificationLayoutExpanded.visibility = View.GONE

                                    notificationLayout.visibility = View.VISIBLE

                                    // Existing children are removed so the layout holds only this
                                    // notification's inflated view.
                                    notificationLayout.removeAllViews()
                                    notificationLayout.addView(avatar.apply(context, notificationLayout))
                                }
                            }
                        } else {
                            // When p_2.m(context).u is true, the alert is scheduled 350 ms later.
                            // If scheduleShow returns false, it is shown at once. The title falls
                            // back to the app name when empty, and the large icon is preferred
                            // over the icon.
                            if (p_2.m(nListener.context).u) {
                                if (!nListener.scheduleShow({
                                        nListener.showAlert(
                                            if (TextUtils.isEmpty(title)) appName else title,
                                            mMessage,
                                            if (largeIcon == null) icon else largeIcon
                                        )
                                    }, 350)) {
                                    nListener.showAlert(
                                        if (TextUtils.isEmpty(title)) appName else title,
                                        mMessage,
                                        (if (largeIcon == null) icon else largeIcon))
                                }
                            }

                            appNameView.visibility = View.GONE
                            nListener.updateCardStyle()
                        }
                        // p_2.m(context).v swaps the handler roles. When true,
                        // NotificationLongClickListener handles long press and ClickListener
                        // handles tap. Otherwise NotificationClickListener handles tap and
                        // LongClickDismissListener handles long press.
                        if (p_2.m(nListener.context).v) {
                            nListener.miniPlayer!!.setOnLongClickListener(
                                NotificationLongClickListener(
                                    nListener,
                                    `$listener`,
                                    `$sbn`,
                                    appName,
                                    title,
                                    mMessage,
                                    icon,
                                    largeIcon,
                                    avatar
                                )
                            )
                            nListener.miniPlayer!!.setOnClickListener(
                                ClickListener(
                                    0, `$sbn`, nListener
                                )
                            )
                        } else {
                            nListener.miniPlayer!!.setOnClickListener(
                                NotificationClickListener(
                                    nListener,
                                    `$listener`,
                                    `$sbn`,
                                    appName,
                                    title,
                                    mMessage,
                                    icon,
                                    largeIcon,
                                    avatar
                                )
                            )
                            nListener.miniPlayer!!.setOnLongClickListener(
                                LongClickDismissListener(
                                    `$sbn`, nListener, 0
                                )
                            )
                        }
                        // Records the package and the notification key for the card now on screen,
                        // replacing the previous notification's info.
                        nListener.notificationInfo = NotificationInfo().apply {
                            packageName = `$playerPackage`
                        }
                        nListener.notificationInfo!!.key = `$sbn`.key
                    }
                }
            }
        }
    }
}
