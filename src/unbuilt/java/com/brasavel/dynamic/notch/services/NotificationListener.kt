/*
 * Passes status bar notifications from other apps to the notch overlay, and tears down its media
 * and message state when they are removed. Both callbacks do nothing until overlayHolder is set,
 * and they reach the overlay through its owner window. Each posted notification is reduced to a
 * title, text, media session and, in night mode only, a remote view. These are handed to a
 * NotificationEventCoroutine on the window's scope. Removals are matched against the window's
 * mediaInfo by package and title, and against mediaState by key.
 */
package com.brasavel.dynamic.notch.services

import android.app.Notification.EXTRA_MEDIA_SESSION
import android.app.Notification.EXTRA_TEXT
import android.app.Notification.EXTRA_TITLE
import android.content.res.Configuration
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import android.view.View
import com.brasavel.dynamic.notch.R
import kotlinx.coroutines.launch
import app.notch.NotificationEventCoroutine
import app.notch.Window2

class NotificationListener : NotificationListenerService() {

	override fun onCreate() {
		super.onCreate()
		applicationContext
	}

	/**
	 * Notifications from this app's own package, or posted while the window has no notchView, are
	 * dropped.
	 */
	override fun onNotificationPosted(notification: StatusBarNotification) {
		if (!TextUtils.isEmpty(notification.packageName) && overlayHolder != null) {
			if (!notification.packageName.equals(packageName)) {
				val theWindow = overlayHolder!!.owner
				if (theWindow.notchView != null) {
					val extras = notification.notification.extras
					if (extras != null) {
						// A remote view is passed only in night mode, preferring bigContentView
						// over contentView; in day mode view is null.
						val config: Configuration = theWindow.context!!.getResources().getConfiguration()
						val view =
							if ((config.uiMode and UI_MODE_NIGHT_MASK) == UI_MODE_NIGHT_YES) {
								notification.notification.bigContentView ?: notification.notification.contentView
							}
							else {
								null
							}

						var title: String = ""
						var text: String? = null
						var mediaSession: Any? = null

						// The title falls back to tickerText when EXTRA_TITLE is absent or empty.
						// An exception keeps whatever values were read before it.
						try {
							var obj = extras.get(EXTRA_TITLE)
							val objText = extras.get(EXTRA_TEXT)
							mediaSession = extras.get(EXTRA_MEDIA_SESSION)

							if (obj != null) {
								title = obj.toString()
							}
							if (objText != null) {
								text = objText.toString()
							}

							if (TextUtils.isEmpty(title)) {
								obj = notification.notification.tickerText
								if (obj != null) {
									title = obj.toString()
								}
							}
						} catch (e: Exception) {
							e.printStackTrace()
						}
						val pkg = notification.packageName
						// Notifications from these system packages are ignored
						if (pkg == "com.google.android.googlequicksearchbox" || pkg == "android" || pkg == "com.android.systemui") {
							return
						}
						// This callback returns right after the launch; the processing continues
						// asynchronously on the window's scope.
						theWindow.scope.launch(
							block = NotificationEventCoroutine(
								view,
								theWindow,
								pkg,
								notification,
								mediaSession,
								this,
								title,
								text
							)
						)
					}
				}
			}
		}
	}

	override fun onNotificationRemoved(notification: StatusBarNotification) {
		if (!TextUtils.isEmpty(notification.packageName) && overlayHolder != null) {
			if (!notification.packageName.equals(packageName)) {
				val notchWindow = overlayHolder!!.owner
				if (notification.packageName != null) {
					val extras = notification.notification.extras
					if (extras != null) {
						var title: String? = ""
						try {
							val titleObj = extras.get(EXTRA_TITLE)
							if (titleObj != null) {
								title = titleObj.toString()
							}
						} catch (e: Exception) {
							e.printStackTrace()
						}

						val info = notchWindow.mediaInfo
						var flag = false
						if (notchWindow.mediaInfo != null) {
							val pkg = notification.packageName
							// A match needs the same package and a removed title equal to
							// info.title, or to "Unknown" when that is null, or to the artist,
							// which falls back to the unknown string resource. For example, a null
							// title with artist "Band" matches only removals titled Unknown or
							// Band.
							if (pkg == info!!.packageName && ((info.title ?: "Unknown") == title || (info.artist ?: info.context.getString(R.string.unknown)) == title)) {
								flag = true
							}
						}
						// On a media match the icon and animation views are hidden and auto-hide
						// is scheduled. mediaInfo and mediaController are then cleared before the
						// music preview is hidden.
						if (flag) {
							notchWindow.iconView!!.clearAnimation()
							notchWindow.iconView!!.visibility = View.GONE
							notchWindow.animationView!!.l()
							notchWindow.animationView!!.visibility = View.GONE
							notchWindow.scheduleAutoHide()
							notchWindow.mediaInfo = null
							notchWindow.mediaController = null
							notchWindow.hideMusicPreview()
						}

						if (notchWindow.mediaState != null) {
							// A null key compares as empty text. Once the key matches, mediaState
							// is cleared even if the message window is absent or the package
							// differs.
							if ((notification.key ?: "").equals(notchWindow.mediaState!!.key)) {
								if (notchWindow.messageWindow != null && notchWindow.mediaState != null
								) {
									if (notification.packageName == notchWindow.mediaState!!.packageName
									) {
										if (notification.key == notchWindow.mediaState!!.key
										) {
											notchWindow.messageWindow!!.dismissWithAction(0)
										}
									}
								}

								notchWindow.clearMediaState()
							}
						}
					}
				}
			}
		}
	}

	/**
	 * While this is null, both callbacks ignore every notification.
	 */
	companion object {
		@JvmField
		var overlayHolder: Window2.OverlayHolder? = null
	}
}
