/*
 * Feeds notifications posted and removed by other apps into the NotchOverlay2 reached through the
 * static windowHolder. When a notification is posted, its title, text and media session are read
 * from the extras, along with its remote view in night mode. These are handed to a
 * NotificationEventCoroutine launched in the overlay's scope. When one is removed, it is matched
 * against the overlay's current music and message state, and whichever state it owned is cleared.
 * Both callbacks skip empty package names, this app's own notifications, and any call made while
 * windowHolder is null.
 */
package com.brasavel.dynamic.notch.services;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.brasavel.dynamic.notch.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import unnamed.CoroutineBuilders;
import unnamed.MusicInfo;
import unnamed.NotchOverlay;
import unnamed.NotchOverlay2;
import unnamed.NotchOverlay2.Holder;
import unnamed.NotificationEventCoroutine;
import unnamed.NotifInfo;

public class NotificationListener extends NotificationListenerService {
    
    /**
     * Static, so every callback reads the same holder; while it is null, both callbacks return
     * without doing any work.
     */
    public static Holder windowHolder;
    
    @Override
    public final void onCreate() {
        super.onCreate();
        getApplicationContext();
    }
    
    @Override
    public final void onNotificationPosted(StatusBarNotification notification) {
        // TextUtils.isEmpty treats null as empty, so a missing package name stops here before the
        // equals call below could dereference it.
        if (TextUtils.isEmpty(notification.getPackageName()))
            return;
        if (windowHolder == null)
            return;
        if (notification.getPackageName().equals(getPackageName()))
            return;
        
        Holder holder = windowHolder;
        
        NotchOverlay2 overlay = holder.overlay;
        
        View mainView = overlay.mainView;
        // The event is dropped while the overlay's main view is still null.
        if (mainView == null)
            return;
        
        // Title, text and session all come from the extras, so a notification without extras has
        // nothing to show.
        BaseBundle extras = notification.getNotification().extras;
        
        if (extras == null)
            return;
        
        // The Ref boxes are filled step by step below and passed whole to the coroutine; the title
        // starts as an empty string so the emptiness check later always sees a string.
        Ref.ObjectRef appTitle = new Ref.ObjectRef();
        appTitle.element = "";
        
        Ref.ObjectRef appMessage = new Ref.ObjectRef();
        
        Ref.ObjectRef sessionRef = new Ref.ObjectRef();
        
        Ref.ObjectRef mediaSessionView = new Ref.ObjectRef();
        
        Context context = overlay.appContext;
        // In night mode the expanded bigContentView is preferred over contentView; in any other
        // mode mediaSessionView is left unset.
        Resources resources = context.getResources();
        
        // The notification's own layout is only kept in night mode
        if ((resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
            if (notification.getNotification().bigContentView != null)
                mediaSessionView.element = notification.getNotification().bigContentView;
            else
                mediaSessionView.element = notification.getNotification().contentView;
        
        // The extras come from another app, so the reads are wrapped; any exception is printed,
        // and whatever values were already stored are kept.
        try {
            Object titleExtra = extras.get("android.title");
            Object textExtra = extras.get("android.text");
            
            sessionRef.element = extras.get("android.mediaSession");
            
            if (titleExtra != null)
                appTitle.element = titleExtra.toString();
            
            if (textExtra != null)
                appMessage.element = textExtra.toString();
            
            // Ticker text stands in only when the title extra is missing or empty. For example, a
            // notification with no android.title and ticker "New message" gets that ticker as its
            // title.
            if (TextUtils.isEmpty((CharSequence) appTitle.element))
                if (notification.getNotification().tickerText != null)
                    appTitle.element = notification.getNotification().tickerText.toString();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // System notifications are not shown in the notch
        switch (notification.getPackageName()) {
            // These packages return after the extras are read, so no coroutine is ever launched
            // for them.
            case "com.google.android.googlequicksearchbox":
            case "com.android.systemui":
            case "android":
                return;
        }
        
        // The Refs themselves are passed rather than their contents, so the coroutine reads
        // whatever the code above stored; the listener itself is passed in too.
        CoroutineBuilders.launch(
                overlay.scope,
                null,
                null,
                new NotificationEventCoroutine(
                        mediaSessionView,
                        overlay,
                        appTitle,
                        notification.getPackageName(),
                        notification,
                        sessionRef,
                        this,
                        appMessage),
                3);
    }
    
    @Override
    public final void onNotificationRemoved(StatusBarNotification statusBarNotification) {
        // A removal clears overlay state only when the removed notification is the one the overlay
        // is currently showing, checked separately for music and for a message.
        if (TextUtils.isEmpty(statusBarNotification.getPackageName()))
            return;
        
        Holder holder = windowHolder;
        
        if (holder == null)
            return;
        
        if (statusBarNotification.getPackageName().equals(getPackageName()))
            return;
        
        NotchOverlay2 overlay = holder.overlay;
        
        if (statusBarNotification.getPackageName() != null)
            if (statusBarNotification.getNotification().extras != null) {
                String nullSafeString = "";
                String title = nullSafeString;
                
                Object result = null;
                
                // If reading the title fails, it falls back to the empty string so the comparisons
                // below still run.
                try {
                    result = statusBarNotification.getNotification().extras.get("android.title");
                    
                    if (result != null)
                        title = result.toString();
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    title = nullSafeString;
                }
                
                String nullSafe;
                
                // A music match needs the same package, and then the removed title must equal the
                // stored title (null read as "Unknown") or, failing that, the stored subtitle
                // (null read as the unknown string resource). Example: a stored title of null and
                // a removed title of "Unknown" match on the first test, so the subtitle is never
                // checked.
                if (overlay.musicInfo != null)
                    if (Intrinsics.areEqual(statusBarNotification.getPackageName(), overlay.musicInfo.packageName)) {
                        MusicInfo musicInfoVar = overlay.musicInfo;
                        
                        nullSafe = musicInfoVar.title;
                        nullSafe = (nullSafe != null ? nullSafe : "Unknown");
                        
                        boolean matchesTitle = nullSafe.equals(title);
                        
                        if (!matchesTitle) {
                            musicInfoVar = overlay.musicInfo;
                            
                            nullSafe = musicInfoVar.subtitle;
                            
                            if (nullSafe == null)
                                nullSafe = musicInfoVar.context.getString(R.string.unknown);
                            
                            matchesTitle = Intrinsics.areEqual(nullSafe, title);
                        }
                        
                        // On a match, the disc animation and Lottie view are stopped and hidden
                        // and auto-hide is started. musicInfo and mediaController are then nulled
                        // before the preview is hidden, so later callbacks no longer see a current
                        // track.
                        if (matchesTitle) {
                            ImageView diskView = overlay.disc;
                            diskView.clearAnimation();
                            
                            diskView = overlay.disc;
                            diskView.setVisibility(View.GONE);
                            
                            LottieAnimationView lottieAnimationView = overlay.lottieView;
                            lottieAnimationView.cancelAnimation();
                            
                            lottieAnimationView = overlay.lottieView;
                            lottieAnimationView.setVisibility(View.GONE);
                            
                            overlay.startAutoHide();
                            
                            overlay.musicInfo = null;
                            overlay.mediaController = null;
                            
                            overlay.hideMusicPreview();
                        }
                        
                    }
                
                // Message state is matched by notification key, and a null key compares as the
                // empty string.
                if (overlay.notifInfo != null) {
                    result = statusBarNotification.getKey();
                    nullSafe = (result != null ? result.toString() : nullSafeString);
                    
                    if (Intrinsics.areEqual(nullSafe, overlay.notifInfo.key)) {
                        // The popup is dismissed only when both the package and the key match;
                        // clearNotification still runs on any key match, even when no popup is
                        // open.
                        if (overlay.msgPopup != null && overlay.notifInfo != null) {
                            nullSafe = statusBarNotification.getPackageName();
                            
                            NotifInfo identityVar = overlay.notifInfo;
                            
                            if (Intrinsics.areEqual(nullSafe, identityVar.packageName)) {
                                nullSafe = statusBarNotification.getKey();
                                
                                identityVar = overlay.notifInfo;
                                
                                if (Intrinsics.areEqual(nullSafe, identityVar.key)) {
                                    NotchOverlay dialog = overlay.msgPopup;
                                    
                                    if (dialog != null) {
                                        dialog.dismiss(0);
                                    }
                                }
                            }
                        }
                        overlay.clearNotification();
                    }
                }
            }
    }
}
