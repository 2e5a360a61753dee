/*
 * Single adapter implementing many unrelated callback interfaces: each callback method casts the
 * stored target to the type that callback needs and forwards to it. The kind field is read only in
 * then(), where kind 2 treats the target as a remote-config holder and activates a fetched result,
 * and any other kind treats it as a CountDownLatch to release. The second constructor fixes kind
 * at 3. Calling a callback whose expected target type differs from the stored one fails with a
 * ClassCastException.
 */
package app.remote.callbacks;

import K5.t_2;

import app.notch.Window2;

import permissions.PermissionRequester;

import U3.g_2;

import U4.m_2;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.applovin.exoplayer2.c.i_2;
import com.applovin.exoplayer2.i.k_2;
import com.applovin.exoplayer2.l.p_2;
import com.brasavel.dynamic.notch.activities.configs.ConfigsActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.monetization.ads.exo.offline.e_2;
import com.vungle.ads.I_2;
import com.vungle.ads.internal.h_2;
import com.yandex.mobile.ads.impl.oj;

import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;

public final class ConfigCallbackAdapter implements Y1.a_2, Continuation, t_2.a_2, p_2.a_2, com.applovin.exoplayer2.e.a_2.d_2, i_2.a_2, oj.a_2, h_2.b_2, p3.b_2 {
    /**
     * Selects the then() branch: 2 means config activation, and every other value takes the latch
     * branch.
     */
    public final int kind;
    /**
     * Its concrete type depends on which callback this instance is wired to; no method checks it
     * before casting.
     */
    public final Object target;

    public ConfigCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a(long contentLength, long bytesDownloaded, long progress) {
        e_2.a((e_2) this.target, contentLength, bytesDownloaded, progress);
    }

    @Override
    public void a(p3.a_2 handler) {
        m3.a_2 proxy = (m3.a_2) this.target;
        // Holding the proxy's monitor makes the instanceof check, the conditional add to proxy.c
        // and the hand-off to proxy.b one step for any other code locking the same proxy.
        synchronized (proxy) {
            if (proxy.b instanceof p3.c_2) {
                proxy.c.add(handler);
            }
            proxy.b.a(handler);
        }
    }

    @Override
    public void onImpression(View view) {
        I_2.d((I_2) this.target, view);
    }

    @Override
    public void releaseOutputBuffer(i_2 buffer) {
        com.applovin.exoplayer2.i.c_2.a((com.applovin.exoplayer2.i.c_2) this.target, (k_2) buffer);
    }

    @Override
    public Object then(Task task) {
        switch (this.kind) {
            case 2:
                T3.c_2 remoteConfig = (T3.c_2) this.target;
                // Forces a NullPointerException here if the target is null.
                remoteConfig.getClass();
                boolean activated = false;
                // The result is true for any successful task, even when the result is null or the
                // experiment update fails; a failed task yields false.
                if (task.isSuccessful()) {
                    U3.a_2 cache = remoteConfig.c;
                    // The cache and its storage are each modified under their own lock, the cache
                    // first and the file deletion second.
                    synchronized (cache) {
                        cache.c = Tasks.forResult(null);
                    }
                    g_2 storage = cache.b;
                    synchronized (storage) {
                        storage.a.deleteFile(storage.b);
                    }
                    if (task.getResult() != null) {
                        JSONArray experiments = ((U3.b_2) task.getResult()).d;
                        g3.c_2 abTesting = remoteConfig.a;
                        // Experiments are forwarded only when the holder has an A/B component;
                        // parse errors are logged as errors and update errors as warnings, and
                        // neither changes the returned value.
                        if (abTesting != null) {
                            try {
                                abTesting.a(T3.c_2.b(experiments));
                            } catch (JSONException parseError) {
                                Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", parseError);
                            } catch (g3.a_2 updateError) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", updateError);
                            }
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
                    }
                    activated = true;
                }
                return Boolean.valueOf(activated);
            default:
                ((CountDownLatch) this.target).countDown();
                return null;
        }
    }

    @Override
    public void d(final int position, String color) {
        final ConfigsActivity configsActivity = (ConfigsActivity) this.target;
        final int DEFAULT_VALUE = ConfigsActivity.DEFAULT_VALUE;
        Log.d("DDDDDDD", color);
        int[] colors = new int[2];
        // second color is the same hex with a 0x2C alpha prefix
        String translucentColor = color.replace("#", "#2C");
        // The input must be a #RRGGBB string: an #AARRGGBB input would become ten hex digits after
        // the replace, and parseColor would throw IllegalArgumentException. Every '#' is replaced,
        // e.g. "#FF0000" becomes "#2CFF0000".
        colors[0] = Color.parseColor(color);
        colors[1] = Color.parseColor(translucentColor);
        // The opaque colour goes to the theme view; the full pair is stored before the follow-up
        // call runs.
        com.zipoapps.premiumhelper.util.p_2.m(configsActivity.getApplicationContext()).G = colors;
        configsActivity.themeView.setBackgroundColor(colors[0]);
        com.zipoapps.premiumhelper.util.p_2.x(configsActivity.getApplicationContext());
        // The listener is notified only when one is registered; the permission request runs either
        // way.
        if (Window2.positionListener != null) {
            Window2.positionListener.onPositionChanged(-500, -500);
        }
        PermissionRequester.request(configsActivity);
    }

    @Override
    public void invoke(Object event) {
        com.applovin.exoplayer2.a.a_2.P((com.applovin.exoplayer2.a.b_2.a_2) this.target, (com.applovin.exoplayer2.a.b_2) event);
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        return ((com.applovin.exoplayer2.e.p_2) this.target).a(timeUs);
    }

    /**
     * Only the target is kept; the component argument is ignored and kind is fixed at 3.
     */
    public ConfigCallbackAdapter(a5.c_2 target, m_2 component) {
        this.kind = 3;
        this.target = target;
    }
}
