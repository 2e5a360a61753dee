/*
 * Routes one posted status-bar notification to the matching notch overlay display.
 * notificationEventCore checks, in order, whether it belongs to an active media session, a dialer
 * or telecom app, or one of two messaging packages it treats as calls; anything else is shown as a
 * regular notification. Work that touches system services, the package manager or drawable loading
 * runs on Dispatchers.Default, and every change to the NotchOverlay2 holder or its views runs on
 * Dispatchers.Main. The Ref.ObjectRef fields are read when each step runs, so their current
 * element decides the outcome.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.service.notification.StatusBarNotification
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.brasavel.dynamic.notch.R
import com.brasavel.dynamic.notch.services.NotificationListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles a posted notification: media sessions, incoming (WhatsApp) calls and
 * regular notifications shown in the notch overlay.
 */
class NotificationEventCoroutine(
    private val remoteViewsRef: Ref.ObjectRef<RemoteViews>,
    private val notch: NotchOverlay2,
    private val titleRef: Ref.ObjectRef<String>,
    private val packageName: String,
    private val statusBarNotification: StatusBarNotification,
    private val tokenRef: Ref.ObjectRef<Any>,
    private val notificationListener: NotificationListener,
    private val textRef: Ref.ObjectRef<String>,
) {

    /**
     * Must be called from a coroutine and expects notch.appContext to be set, since several
     * background blocks force-unwrap it. It returns early once a media case or a messaging call
     * has been handled. The dialer-call case shows its call UI and then carries on into the
     * general notification display at the end, unless it returned for lack of permission or a
     * non-ringing call state.
     */
    suspend fun notificationEventCore() {
        val sbn = statusBarNotification

        // tokenRef holds Any, so the safe cast yields null both when no token was stored and when
        // something other than a MediaSession.Token was stored.
        val mediaToken = withContext(Dispatchers.Default) { tokenRef.element as? MediaSession.Token }

        // Without a token, a notification that carries custom RemoteViews may still belong to the
        // currently playing media session, so the active sessions are checked before treating it
        // as a plain notification.
        if (mediaToken == null && remoteViewsRef.element != null) {
            val branch = withContext(Dispatchers.Default) {
                try {
                    val ctx = notch.appContext!!
                    val mgr = ctx.getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager
                    // Returning false here, rather than from the whole method, lets a notification
                    // seen while media control is disabled fall through to the call and regular
                    // paths.
                    if (!Prefs.get(ctx).musicEnabled) return@withContext false
                    val controllers = mgr.getActiveSessions(ComponentName(ctx, NotificationListener::class.java))
                    if (controllers.isNotEmpty()) {
                        val c = controllers[0]
                        // Only the first active controller is compared. It counts as a match only
                        // if it comes from the same package and already has both playback state
                        // and metadata, since the music view needs both.
                        return@withContext sbn.packageName == c.packageName && c.playbackState != null && c.metadata != null
                    }
                    false
                } catch (ignored: Exception) {
                    // Any failure, including a missing context or a session query the listener is
                    // not allowed to make, is treated as "not media".
                    false
                }
            }

            if (branch) {
                // The session list is queried again on the main thread, so the controller used
                // here may differ from the one matched above if the sessions changed in between.
                withContext(Dispatchers.Main) {
                    val ctx = notch.appContext ?: return@withContext
                    val mgr = ctx.getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager
                    val controllers = mgr.getActiveSessions(ComponentName(ctx, NotificationListener::class.java))
                    if (controllers.isNotEmpty()) {
                        val c = controllers[0]
                        // isSameTrack keeps repeated posts for the same track from redrawing the
                        // music view and restarting the auto-hide timer.
                        if (!notch.isSameTrack(c)) {
                            notch.updateMusicState(c)
                            notch.startAutoHide()
                        }
                    }
                }
                // Returns whenever the media branch was chosen, even if no controller was found on
                // the second query, so such a notification is never shown as a regular one.
                return
            }
        }

        // An explicit session token bypasses the package match above. It only needs media control
        // enabled and a controller reporting both playback state and metadata.
        if (mediaToken != null) {
            if (!Prefs.get(notch.appContext).musicEnabled) return
            // Constructing the MediaController is kept off the main thread. Its state is then read
            // on the calling dispatcher.
            val ctrl = withContext(Dispatchers.Default) { MediaController(notch.appContext!!, mediaToken) }
            if (ctrl.playbackState == null || ctrl.metadata == null) return
            withContext(Dispatchers.Main) {
                if (!notch.isSameTrack(ctrl)) {
                    notch.updateMusicState(ctrl)
                    notch.startAutoHide()
                }
            }
            return
        }

        // A package counts as a call source if it is one of the dialers found by
        // getDialerPackageNames, the system default dialer, or one of the fixed in-call package
        // names listed below. Any exception makes it not a call source.
        val callSource = withContext(Dispatchers.Default) {
            try {
                val ctx = notch.appContext!!
                val dialers = NotchOverlay2.getDialerPackageNames(ctx)
                if (dialers.any { it == packageName }) return@withContext true
                val telecom = ctx.getSystemService(Context.TELECOM_SERVICE) as TelecomManager?
                if (TextUtils.equals(packageName, if (telecom != null) telecom.getDefaultDialerPackage() else "")) return@withContext true
                packageName in listOf(
                    "com.android.dialer",
                    "com.android.incallui",
                    "com.android.server.telecom",
                    "com.google.android.dialer",
                    "com.asus.asusincallui",
                    "com.samsung.android.incallui"
                )
            } catch (ignored: Exception) {
                false
            }
        }

        if (!callSource) {
            // Only these two package names get the messaging-call handling. Their non-call
            // notifications end at the return below and are never shown.
            val isWhatsApp = packageName == "com.whatsapp" || packageName == "com.whatsapp.w4b"
            if (isWhatsApp) {
                val actions = sbn.getNotification().actions
                // A notification from these packages is treated as a call only when it has id 23
                // and at least two actions, which are passed on to showCallAction.
                if (actions != null && sbn.getId() == 23 && actions.size >= 2) {
                    val ctx = notch.appContext ?: return
                    val pair = withContext(Dispatchers.Default) {
                        // The contact lookup is given the title, the caller's number or name.
                        val contactName = NotchOverlay2.ContactLookup.lookupContactName(ctx, titleRef.element)
                        val icon = try { sbn.getNotification().getLargeIcon()?.loadDrawable(ctx) } catch (ignored: Exception) { null }
                        if (Prefs.get(ctx).hideDcEnabled) {
                            // When snoozing is enabled, the source notification is snoozed for
                            // 30000 ms, which is 30 seconds. Failures are ignored so the call UI
                            // still appears.
                            try { notificationListener.snoozeNotification(sbn.key, 30000L) } catch (ignored: Exception) { }
                        }
                        Pair(contactName, icon)
                    }
                    withContext(Dispatchers.Main) {
                        // The content intent is stored on the holder as well as passed to
                        // showCallAction. The false argument marks this as the messaging-call
                        // variant, and true is passed in the dialer branch.
                        notch.pendingIntent = sbn.getNotification().contentIntent
                        notch.showCallAction(
                            false,
                            pair.first,
                            pair.second,
                            sbn.getNotification().contentIntent,
                            actions
                        )
                    }
                }
                return
            }
        } else {
            // Without READ_PHONE_STATE the call state cannot be read, so the whole notification is
            // dropped, including the general display below.
            if (!PermissionChecker.hasPermissions(notch.appContext, arrayOf(android.Manifest.permission.READ_PHONE_STATE))) return
            val ctx = notch.appContext ?: return

            val ringingResult = withContext(Dispatchers.Default) {
                val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // A dialer notification posted while the phone is idle or off-hook yields null,
                // which ends the method at the check below.
                if (tm.getCallState() != TelephonyManager.CALL_STATE_RINGING) return@withContext null
                val contactName = NotchOverlay2.ContactLookup.lookupContactName(ctx, titleRef.element)
                val icon = try { sbn.getNotification().getLargeIcon()?.loadDrawable(ctx) } catch (ignored: Exception) { null }
                if (Prefs.get(ctx).hideDcEnabled) {
                    try { notificationListener.snoozeNotification(sbn.key, 30000L) } catch (ignored: Exception) { }
                }
                Pair(contactName, icon)
            }

            if (ringingResult == null) return

            withContext(Dispatchers.Main) {
                notch.pendingIntent = sbn.getNotification().contentIntent
                notch.showCallAction(
                    true,
                    ringingResult.first,
                    ringingResult.second,
                    sbn.getNotification().contentIntent,
                    sbn.getNotification().actions
                )
            }
        }

        // Gathers the small icon, large icon and app label off the main thread so that
        // package-manager and drawable loading do not block the UI.
        val iconsAndContent = withContext(Dispatchers.Default) {
            val ctx = notch.appContext!!
            val pm = ctx.packageManager
            var smallIcon: Drawable? = null
            try {
                // With useAppIcon off, the notification's own small icon is preferred and the
                // launcher icon is the fallback. With it on, the order is reversed.
                if (!Prefs.get(ctx).useAppIcon) {
                    smallIcon = sbn.getNotification().getSmallIcon()?.loadDrawable(ctx)
                    if (smallIcon == null) smallIcon = try { pm.getApplicationIcon(packageName) } catch (ignored: Exception) { null }
                } else {
                    smallIcon = try { pm.getApplicationIcon(packageName) } catch (ignored: PackageManager.NameNotFoundException) { null }
                    if (smallIcon == null) smallIcon = try { sbn.getNotification().getSmallIcon()?.loadDrawable(ctx) } catch (ignored: Exception) { null }
                }
            } catch (ignored: Exception) {
            }
            // The bundled drawable is the last resort, so smallIcon is null only if even that load
            // fails.
            if (smallIcon == null) smallIcon = try { ContextCompat.getDrawable(ctx, R.drawable.ic_android_white) } catch (ignored: Exception) { null }

            val largeIcon = try {
                // The large icon is loaded only when the notification declares one. A load failure
                // leaves it null, and the icon views then depend on the small icon alone.
                if (sbn.getNotification().getLargeIcon() != null) sbn.getNotification().getLargeIcon().loadDrawable(ctx) else null
            } catch (ignored: Exception) { null }

            val appInfo = try {
                pm.getApplicationInfo(packageName, 0)
            } catch (ignored: PackageManager.NameNotFoundException) { null }

            // A package the package manager cannot resolve is labelled "(unknown)".
            val appName = (if (appInfo != null) pm.getApplicationLabel(appInfo) else "(unknown)").toString()
            Triple(smallIcon, largeIcon, appName)
        }

        val smallIcon = iconsAndContent.first
        val largeIcon = iconsAndContent.second
        val appName = iconsAndContent.third

        withContext(Dispatchers.Main) {
            val sbn = statusBarNotification
            // Notifications that cannot be cleared by the user are never shown as regular
            // notifications.
            if (!sbn.isClearable) return@withContext

            val title = titleRef.element
            val text = textRef.element
            val hasCustomView = remoteViewsRef.element != null

            // Because && binds tighter than ||, this is (an icon exists and the title string is
            // non-empty) or a custom view exists. A custom view alone is enough even without any
            // icon or title.
            if ((smallIcon != null || largeIcon != null) && !TextUtils.isEmpty(title) || hasCustomView) {
                val ctx = notch.appContext
                if (!Prefs.get(ctx).notificationsEnabled) return@withContext

                val filterMode = Prefs.get(ctx).filterMode
                // A null filter mode counts as "ALL". Any other mode defers to
                // Prefs.isPackageAllowed for this package name.
                val allApps = (filterMode ?: "ALL") == "ALL"

                var proceed = allApps
                if (!allApps) {
                    proceed = Prefs.isPackageAllowed(ctx, packageName)
                }
                if (!proceed) return@withContext

                val timerView = notch.timerView!!

                // The popup is shown only while the timer view is not attached to a window.
                if (timerView.windowToken == null) {
                    // Regular notifications are throttled to one every 3000 ms, while custom-view
                    // notifications bypass the throttle. For example, with lastNotificationTime at
                    // 10000 and the current time at 12000 the gap is 2000, so a plain notification
                    // is skipped and lastNotificationTime keeps its old value.
                    if (hasCustomView || System.currentTimeMillis() - notch.lastNotificationTime >= 3000L) {
                        notch.lastNotificationTime = System.currentTimeMillis()

                        if (notch.allowPopups()) notch.showNotch(false)

                        val notifContainer = notch.notifContainer!!
                        notifContainer.visibility = View.VISIBLE

                        notch.refreshMusicView()

                        val mainView = notch.mainView!!
                        val notIc1 = mainView.findViewById<ImageView>(R.id.not_ic)
                        val notIc2 = mainView.findViewById<ImageView>(R.id.not_ic_2)
                        val notIcBg = mainView.findViewById<ImageView>(R.id.not_ic_bg)
                        val tag = mainView.findViewById<TextView>(R.id.tag)

                        // All three icon slots are cleared first, so an icon from the previous
                        // notification never stays visible when the new one supplies fewer icons.
                        notIc1.visibility = View.GONE
                        notIc1.setImageResource(0)
                        notIc2.visibility = View.GONE
                        notIc2.setImageResource(0)
                        notIcBg.visibility = View.GONE
                        notIcBg.setImageResource(0)

                        // With both icons, the small icon sits in not_ic_2 over the large icon in
                        // not_ic_bg. A single icon goes into not_ic for the small icon or
                        // not_ic_bg for the large one.
                        if (smallIcon != null && largeIcon != null) {
                            notIc2.visibility = View.VISIBLE
                            notIc2.setImageDrawable(smallIcon)
                            notIcBg.visibility = View.VISIBLE
                            notIcBg.setImageDrawable(largeIcon)
                        } else if (smallIcon != null) {
                            notIc1.visibility = View.VISIBLE
                            notIc1.setImageDrawable(smallIcon)
                        } else if (largeIcon != null) {
                            notIcBg.visibility = View.VISIBLE
                            notIcBg.setImageDrawable(largeIcon)
                        }

                        // Custom-view notifications are drawn into msgPopup's overlay and skip
                        // quick reply and the neon animation. Nothing is drawn if the popup or its
                        // context is missing.
                        if (hasCustomView) {
                            val popup = notch.msgPopup
                            if (popup != null) {
                                val popupCtx = notch.appContext
                                val rootView = popup.overlay
                                if (popupCtx != null) {
                                    val customViewContainer = rootView.findViewById<ViewGroup>(R.id.custom_view_container)
                                    val notifContainerView = rootView.findViewById<ViewGroup>(R.id.notif_container)
                                    val appNameView = rootView.findViewById<TextView>(R.id.app_name)
                                    val titleView = rootView.findViewById<TextView>(R.id.title)
                                    val bodyView = rootView.findViewById<TextView>(R.id.body)
                                    val largeIconView = rootView.findViewById<ImageView>(R.id.profile)
                                    val smallIconView = rootView.findViewById<ImageView>(R.id.app_logo)

                                    try {
                                        val remoteView = remoteViewsRef.element!!
                                        notifContainerView.visibility = View.GONE
                                        customViewContainer.visibility = View.VISIBLE
                                        customViewContainer.removeAllViews()
                                        // RemoteViews.apply inflates a new view tree against the
                                        // container. Any exception during inflation switches to
                                        // the plain title, body and icon layout in the catch
                                        // block.
                                        customViewContainer.addView(remoteView.apply(popupCtx, customViewContainer))
                                    } catch (e: Exception) {
                                        // Fall back to the plain layout when the custom view can't be inflated
                                        customViewContainer.visibility = View.GONE
                                        notifContainerView.visibility = View.VISIBLE

                                        appNameView.text = appName
                                        // In the fallback layout, the title fills the title line
                                        // and the text fills the body. Each line is
                                        // hidden when its text is empty.
                                        if (!TextUtils.isEmpty(title)) {
                                            titleView.visibility = View.VISIBLE
                                            titleView.text = title
                                        } else {
                                            titleView.visibility = View.GONE
                                        }
                                        if (!TextUtils.isEmpty(textRef.element)) {
                                            bodyView.visibility = View.VISIBLE
                                            bodyView.text = textRef.element
                                        } else {
                                            bodyView.visibility = View.GONE
                                        }
                                        // The plain layout shows only one image. The large icon
                                        // wins, and the small icon is shown only when no large
                                        // icon exists.
                                        if (largeIcon != null) {
                                            largeIconView.visibility = View.VISIBLE
                                            smallIconView.visibility = View.GONE
                                            largeIconView.setImageDrawable(largeIcon)
                                        } else {
                                            largeIconView.visibility = View.GONE
                                            smallIconView.visibility = View.VISIBLE
                                            if (smallIcon != null) smallIconView.setImageDrawable(smallIcon)
                                        }
                                    }
                                }
                            }
                        } else {
                            if (Prefs.get(ctx).quickDisplay) {
                                val quickReplyRunnable = QuickReplyRunnable(
                                    notch,
                                    title,
                                    appName,
                                    text,
                                    largeIcon,
                                    smallIcon
                                )
                                // hideThenRun is first asked to run the quick-reply step after
                                // hiding the notch. If it returns false, the quick reply is shown
                                // directly with the title string, or the app name when that string
                                // is empty, and with the large icon, or the small icon when there
                                // is none.
                                if (!notch.hideThenRun(quickReplyRunnable)) {
                                    val displayTitle = if (title.isNullOrEmpty()) appName else title
                                    val drawable = if (largeIcon != null) largeIcon else smallIcon
                                    notch.showQuickReply(displayTitle, text, drawable)
                                }
                            }
                            tag.visibility = View.GONE
                            notch.animateNeon()
                        }

                        val longPressEnabled = Prefs.get(ctx).longClick
                        // The preference swaps the two gestures. When enabled, the detailed action
                        // object handles long-press and a simple click action handles tap. When
                        // disabled, the detailed handler takes the tap and a simple handler takes
                        // the long-press.
                        if (longPressEnabled) {
                            val longClickListener = NotifLongPressAction(
                                notch,
                                notificationListener,
                                sbn,
                                appName,
                                title,
                                textRef.element,
                                smallIcon,
                                largeIcon,
                                remoteViewsRef.element
                            )
                            notifContainer.setOnLongClickListener(longClickListener)
                            notifContainer.setOnClickListener(NotifClickAction(sbn, notch))
                        } else {
                            notifContainer.setOnClickListener(
                                NotifClickHandler(
                                    notch,
                                    notificationListener,
                                    sbn,
                                    appName,
                                    title,
                                    textRef.element,
                                    smallIcon,
                                    largeIcon,
                                    remoteViewsRef.element
                                )
                            )
                            notifContainer.setOnLongClickListener(NotifLongPressHandler(sbn, notch))
                        }

                        // Records which notification is on screen by its package name and key. The
                        // key is set after the object is assigned to the holder, but it is the
                        // same instance, so the holder sees it.
                        val notif = NotifInfo()
                        notif.packageName = packageName
                        notch.notifInfo = notif
                        notif.key = sbn.key
                    }
                }
            }
        }
    }
}
